// Stand-in for the GciPush TCP push server the app's GciPushNetWork connects to: reads the client's
// frames (heartbeats), remembers each install's socket by its AppId and sends it notifications.
package stubserver;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushServer extends Thread {
	final ServerSocket server;
	final Map<String, Socket> sockets = new HashMap<String, Socket>();
	final Map<String, List<byte[]>> pending = new HashMap<String, List<byte[]>>();
	final Map<String, Integer> seqs = new HashMap<String, Integer>();
	final Gson gson = new Gson();

	PushServer() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		setDaemon(true);
	}

	int port() {
		return server.getLocalPort();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				Thread t = new Thread(() -> read(s));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
			}
		}
	}

	/** Frame: 00 00 00 FF, seq(4), system id(4), AppId(12), version(2), 01, type, zip, ssl, length(4), payload. */
	private void read(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			int head = 0;
			while (true) {
				head = (head << 8) | in.readUnsignedByte();
				if (head != 0xFF)
					continue;
				byte[] body = new byte[30];
				in.readFully(body);
				String appId = new String(body, 8, 12, StandardCharsets.US_ASCII);
				byte[] payload = new byte[ByteBuffer.wrap(body, 26, 4).getInt()];
				in.readFully(payload);
				head = 0;
				List<byte[]> queued;
				synchronized (this) {
					sockets.put(appId, s);
					queued = pending.remove(appId);
				}
				if (queued != null)
					for (byte[] f : queued)
						write(appId, f);
			}
		} catch (IOException e) {
			synchronized (this) {
				sockets.values().remove(s);
			}
		}
	}

	/** Sends {"Title":appId,"Content":"{UserId,NotifyType,NotifyData}","Data":""} to an install (queued until it connects). */
	void notify(String appId, String userId, int type, Object data) {
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("UserId", userId);
		content.put("NotifyType", type);
		content.put("NotifyData", data);
		Map<String, String> msg = new LinkedHashMap<String, String>();
		msg.put("Title", appId);
		msg.put("Content", gson.toJson(content));
		msg.put("Data", "");
		byte[] payload = gson.toJson(msg).getBytes(Charset.forName("GB2312"));
		String id = id(appId);
		int seq;
		synchronized (this) {
			seq = seqs.containsKey(appId) ? seqs.get(appId) + 1 : 0;
			seqs.put(appId, seq);
		}
		ByteBuffer f = ByteBuffer.allocate(34 + payload.length);
		f.putInt(0xFF).putInt(seq).put("0002".getBytes(StandardCharsets.US_ASCII)).put(id.getBytes(StandardCharsets.US_ASCII));
		f.put((byte) 0).put((byte) 1).put((byte) 1).put((byte) 0x01).put((byte) 0).put((byte) 0).putInt(payload.length).put(payload);
		write(id, f.array());
	}

	private void write(String appId, byte[] frame) {
		Socket s;
		synchronized (this) {
			s = sockets.get(appId);
			if (s == null) {
				pending.computeIfAbsent(appId, k -> new ArrayList<byte[]>()).add(frame);
				return;
			}
		}
		try {
			synchronized (s) {
				OutputStream out = s.getOutputStream();
				out.write(frame);
				out.flush();
			}
		} catch (IOException e) {
			synchronized (this) {
				sockets.values().remove(s);
				pending.computeIfAbsent(appId, k -> new ArrayList<byte[]>()).add(frame);
			}
		}
	}

	synchronized boolean connected(String appId) {
		return sockets.containsKey(id(appId));
	}

	/** The AppId as a frame carries it: 12 characters, zero-padded on the left. */
	static String id(String appId) {
		return ("000000000000" + appId).substring(appId.length());
	}
}
