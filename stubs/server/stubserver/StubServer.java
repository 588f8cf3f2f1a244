// Stand-in for the two servers the app talks to: the driving-school web API (with the images, pages and
// upgrade file its answers point at) and the GciPush TCP push server. Tests start it in-process;
// main() runs it on its own. Admin methods do what only the school side does.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubserver.Store.Order;
import stubserver.Store.Trainee;
import stubserver.Store.Transfer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {
	/** Ports of the running servers. */
	public static int apiPort, pushPort;
	static HttpServer http;
	static PushServer push;
	static Store store;
	static Api api;

	static final Map<String, Integer> COLOURS = Map.of("logo", 0x1E88E5, "corp", 0x43A047, "coach", 0xFB8C00, "trainee", 0x8E24AA, "captcha", 0x757575,
			"qr", 0x212121, "efence", 0x00897B, "branch", 0x6D4C41, "ad", 0xE53935);

	/** Starts both servers on 127.0.0.1 at free ports with the data of stubs/server/data.json (or -Dstubserver.data). */
	public static synchronized void start() throws IOException {
		if (http != null)
			return;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		apiPort = http.getAddress().getPort();
		push = new PushServer();
		pushPort = push.port();
		reset();
		http.createContext("/JP_PayWebApi/api/v1/JPApp/", StubServer::api);
		http.createContext("/img/", StubServer::image);
		http.createContext("/page/", StubServer::page);
		http.createContext("/download/", StubServer::download);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		push.start();
	}

	/** Puts the data back as data.json gives it (each test starts from there). */
	public static synchronized void reset() throws IOException {
		store = new Store(System.getProperty("stubserver.data", "stubs/server/data.json"), "http://127.0.0.1:" + apiPort);
		store.push = push;
		api = new Api(store);
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("api port " + apiPort);
		System.out.println("push port " + pushPort);
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void api(HttpExchange ex) throws IOException {
		String command = ex.getRequestURI().getPath().substring("/JP_PayWebApi/api/v1/JPApp/".length());
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply;
		try {
			reply = api.handle(command, body);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = "{\"ResponseCode\":0,\"ResponseMsg\":\"服务器内部错误\"}";
		}
		send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	/** /img/{kind}/{name}.png: a small solid PNG, one colour per kind; a picture code shows its text. */
	static void image(HttpExchange ex) throws IOException {
		String[] p = ex.getRequestURI().getPath().split("/");
		Integer colour = p.length > 3 ? COLOURS.get(p[2]) : null;
		if (colour == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				img.setRGB(x, y, colour);
		String code = p[2].equals("captcha") ? captchaCode(p[3].replace(".png", "")) : null;
		if (code != null) {
			Graphics2D g = img.createGraphics();
			g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 16));
			g.drawString(code, 4, 30);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		send(ex, 200, "image/png", out.toByteArray());
	}

	static void page(HttpExchange ex) throws IOException {
		String html;
		synchronized (store) {
			html = api.page(ex.getRequestURI().getPath(), ex.getRequestURI().getQuery());
		}
		if (html == null)
			send(ex, 404, "text/plain", new byte[0]);
		else
			send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** /download/JP_{ver}.apk: the upgrade file (GET, with Content-Length). */
	static void download(HttpExchange ex) throws IOException {
		if (!ex.getRequestURI().getPath().matches("/download/JP_[^/]+\\.apk")) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		// The upgrade body is 256 KiB of the byte pattern 0 to 255 repeated, so it has the size
		// and Content-Length of a download but is not a package Android could install.
		byte[] apk = new byte[256 * 1024];
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) i;
		send(ex, 200, "application/vnd.android.package-archive", apk);
	}

	// ---- admin hooks: what the school side does

	/** The text of a picture code (SMSCodeImg PicId). */
	public static String captchaCode(String picId) {
		synchronized (store) {
			return store.captchas.get(picId);
		}
	}

	/** The SMS code last sent to a phone (SMSCode). */
	public static String smsCode(String phone) {
		synchronized (store) {
			return store.smsCodes.get(phone);
		}
	}

	/** The trainee's password (e.g. the one FrontReg generated). */
	public static String password(String phone) {
		synchronized (store) {
			return store.trainees.get(phone).Pwd;
		}
	}

	/** School confirms enrolment / moves the trainee on: TrainPhrase 2 theory, 3 subject 2, 4 subject 3; TrainingStage follows. */
	public static void setTrainPhrase(String phone, int phrase) {
		synchronized (store) {
			Trainee t = store.trainees.get(phone);
			t.TrainPhrase = phrase;
			t.TrainingStage = phrase;
		}
	}

	/** TrainingStage alone: 3 subject 2, 4 subject 3, 5 finished (graduation rating). */
	public static void setTrainingStage(String phone, int stage) {
		synchronized (store) {
			store.trainees.get(phone).TrainingStage = stage;
		}
	}

	/** Payment arrived for an order (the app never reports it): PayStatus 1. */
	public static void markPaid(String orderNO) {
		synchronized (store) {
			Order o = store.orders.get(orderNO);
			o.PayStatus = 1;
			o.InfactPay = o.TotalPay;
			o.PayTime = Store.now();
			store.orderChanged(o);
		}
	}

	/** School progress: OrderStatus 1 ready, 2 training, 3 ended (with the actual minutes, IsUpdateTrainPeriod 1), -3 school cancelled, -4 no-show. */
	public static void advanceOrder(String orderNO, int status, int infactMins) {
		synchronized (store) {
			Order o = store.orders.get(orderNO);
			o.OrderStatus = status;
			if (status == 3) {
				o.InfactTrainPeriod = infactMins;
				o.IsUpdateTrainPeriod = 1;
			}
			if (status == -3)
				for (Store.Slot s : o.slots)
					s.Status = 0;
			store.orderChanged(o);
		}
	}

	/** School answers an appeal: CorpApealStatus 2 refused (offers refundMoney), 3 agreed (refunds refundMoney). */
	public static void decideAppeal(String orderNO, int corpApealStatus, double refundMoney) {
		synchronized (store) {
			Order o = store.orders.get(orderNO);
			o.CorpApealStatus = corpApealStatus;
			o.ApealRefundMoney = refundMoney;
			o.RefundMoney = refundMoney;
			if (corpApealStatus == 3) {
				o.RefundStatus = 1;
				o.RefundTime = Store.now();
			}
			store.orderChanged(o);
		}
	}

	/** School proposes a schedule change: coach, venue, start (days from today, hour); ModifyStatus 1. */
	public static void proposeChange(String orderNO, String coachId, long efenceId, int dayOffset, int hour) {
		synchronized (store) {
			Order o = store.orders.get(orderNO);
			store.proposeChange(o, coachId, efenceId, LocalDate.now().plusDays(dayOffset).atTime(hour, 0));
			store.orderChanged(o);
		}
	}

	/** Stores a message for a trainee (MsgType 0 system, 1/2 school) and pushes it (NotifyType 0). */
	public static void pushMessage(String phone, int msgType, String text) {
		synchronized (store) {
			store.addMsg(phone, msgType, text);
		}
	}

	/** School decides the trainee's latest transfer request: CorpHandle 1 agreed, 2 refused. */
	public static void decideTransfer(String phone, int corpHandle, String reason) {
		synchronized (store) {
			Transfer x = store.latestTransfer(phone).get();
			x.CorpHandle = corpHandle;
			x.CorpReason = reason;
			x.CorpHandleTime = Store.now();
			store.trainees.get(phone).ChangeCorpStatus = corpHandle == 1 ? 2 : 0;
		}
	}

	/** Offers a new app version through GetUpgradeInfo (null: echo the app's own version, no prompt; "": Data null). */
	public static void setUpgradeVersion(String ver) {
		synchronized (store) {
			store.upgradeVer = ver;
		}
	}

	/** Whether an install's push connection has sent a frame (AppId as AppInstall gave it). */
	public static boolean pushConnected(String appId) {
		return push.connected(appId);
	}
}
