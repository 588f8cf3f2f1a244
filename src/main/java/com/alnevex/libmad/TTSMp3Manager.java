/*
 * Decodes MP3 files into lists of 16-bit PCM chunks, caches them by key, and plays a cached entry
 * through one stereo streaming AudioTrack on a background thread. The first file added fixes the
 * sample rate and creates the AudioTrack, so addTTS must run before any playTTS. startPlay points
 * the shared buffer and position at a new clip. If a playback thread is already running, no second
 * thread starts; the running one continues from the start of the new clip.
 */
package com.alnevex.libmad;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.HashMap;
import java.util.List;

public class TTSMp3Manager {

	private static TTSMp3Manager _obj = null;

	public static TTSMp3Manager getInstance()
	{
		if (_obj == null)
		{
			_obj = new TTSMp3Manager();
		}
		return _obj;
	}

	private TTSMp3Manager()
	{

	}

	private AudioTrack mAudioTrack;

	private int mAudioMinBufSize;

	private HashMap<String, MP3BufferModel> _dict = new HashMap<String, MP3BufferModel>();

	private int mSamplerate;

	private void initAutioPlayer()
	{
		// For example, a reported 88200 becomes 44100.
		mSamplerate = mSamplerate / 2;	//ndk文件通道为2，所以这里除以2
		mAudioMinBufSize = AudioTrack.getMinBufferSize(mSamplerate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSamplerate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, mAudioMinBufSize, AudioTrack.MODE_STREAM);
	}


	public synchronized void addTTS(String key, String path)
	{
		// A key already cached is skipped without decoding the file again.
		if (!_dict.containsKey(key))
		{
			MP3BufferModel temp = NativeMP3Decoder.getBufferByFile(path);
			if(mSamplerate==0)
			{
				mSamplerate = temp.Samplerate;
				initAutioPlayer();
			}

			_dict.put(key, temp);
		}
	}

	public void removeTTS(String key)
	{
		_dict.remove(key);
	}

	public void playTTS(String key)
	{
		if (_dict.containsKey(key))
		{
			startPlay(_dict.get(key).Data);
		}
	}

	private int curPos = 0;

	private List<short[]> audioBuffer;

	private Object mLock = new Object();

	private boolean isPlay = false;

	private Runnable run = new Runnable()
	{
		@Override
		public void run()
		{
			if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			{
				mAudioTrack.play();
			}
			try
			{
				while (true)
				{
					short[] buff = null;
					synchronized (mLock)
					{
						if (audioBuffer.size() > curPos)
						{
							buff = audioBuffer.get(curPos);
							curPos++;
						}
					}
					if (buff != null && mAudioTrack.getPlayState() !=  AudioTrack.PLAYSTATE_PAUSED)
					{
						mAudioTrack.write(buff, 0, mAudioMinBufSize);
						Thread.sleep(50);
					}
					// The thread exits once the position reaches the end of the current buffer,
					// clearing isPlay so the next startPlay starts a new thread.
					if (audioBuffer.size() <= curPos)
					{
						isPlay = false;
						return;
					}
				}
			}
			catch (Exception e1)
			{
				isPlay = false;
			}
		}
	};

	public void startPlay(List<short[]> source)
	{
		synchronized (mLock)
		{
			curPos = 0;
			audioBuffer = source;

			if (isPlay)
			{
				return;
			}
		}
		isPlay = true;

		new Thread(run).start();
	}
}
