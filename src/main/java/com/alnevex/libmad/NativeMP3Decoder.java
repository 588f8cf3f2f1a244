package com.alnevex.libmad;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * MP3文件解码为16位PCM（由JLayer解码）
 */
public class NativeMP3Decoder
{
	/**
	 * 解码整个文件。Samplerate为采样率乘以声道数（TTSMp3Manager按双声道除以2）；
	 * Data的每一段长度与TTSMp3Manager每次写入AudioTrack的长度相同，最后一段不足的部分补静音
	 */
	@SuppressWarnings("deprecation")
	public static MP3BufferModel getBufferByFile(String path)
	{
		MP3BufferModel result = new MP3BufferModel();
		result.Data = new ArrayList<short[]>();
		try
		{
			InputStream inp = new BufferedInputStream(new FileInputStream(path));
			Bitstream bitstream = new Bitstream(inp);
			Decoder decoder = new Decoder();
			List<short[]> frames = new ArrayList<short[]>();
			try
			{
				Header header;
				while ((header = bitstream.readFrame()) != null)
				{
					SampleBuffer output = (SampleBuffer) decoder.decodeFrame(header, bitstream);
					short[] frame = new short[output.getBufferLength()];
					System.arraycopy(output.getBuffer(), 0, frame, 0, frame.length);
					frames.add(frame);
					result.Samplerate = output.getSampleFrequency() * output.getChannelCount();
					bitstream.closeFrame();
				}
			}
			finally
			{
				bitstream.close();
			}
			int size = AudioTrack.getMinBufferSize(result.Samplerate / 2, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
			short[] buff = null;
			int pos = size;
			for (short[] frame : frames)
			{
				int off = 0;
				while (off < frame.length)
				{
					if (pos == size)
					{
						buff = new short[size];
						result.Data.add(buff);
						pos = 0;
					}
					int n = Math.min(size - pos, frame.length - off);
					System.arraycopy(frame, off, buff, pos, n);
					pos += n;
					off += n;
				}
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException("MP3解码失败:" + path, e);
		}
		return result;
	}
}
