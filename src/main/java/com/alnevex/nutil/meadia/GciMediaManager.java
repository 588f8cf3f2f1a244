/*
 * Single shared player for an audio playlist and a video playlist, built on one MediaPlayer.
 * Callers fill a list with setMp3DataSource or setMp4DataSource, then play by index with PlayMP3
 * or PlayMP4. Pause, ContinuePlay, SeekTo and NextOrPevMedia then act on the current track. A
 * background thread reports progress to the registered listeners once a second, and player
 * callbacks are passed on to them. mDataLock guards the playlists and mLock guards the listener
 * list, so listeners may be added or removed while events are being sent.
 */
package com.alnevex.nutil.meadia;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.alnevex.nutil.activity.GciActivityManager;
import com.alnevex.nutil.base.BaseMyList;
import com.alnevex.nutil.dialog.GciDialogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class GciMediaManager implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

        public static final int TYPE_MP3 = 1;
        public static final int   TYPE_MP4 = 2;

	private static GciMediaManager _m = null;

        private  MediaPlayer _media = null;

	private String _curPlayPath = "";

        private int _curPlayType = TYPE_MP3;
// 当前播放进度
        private long _curPlayMaxSize = 0;// 音频最大播放进度
        /**
         * Index of the current entry in the active playlist; -1 means nothing is selected.
         */
        public long _curPlayPostion = 0;
// 当前播放位置
	public int  mCurMediaPlayListPostion = -1;

	public static int flag_type = 0;

	private MediaModel  mMediaModel = null;

	private long currentPrgress = 0;// 当前播放进度
	private long curentTotal = 0; // 当前音频总时间

	/**
	 * _isPlaying and _isPauseing are set together by the play, pause, resume and stop methods.
	 * isPlayIng also checks the player itself.
	 */
	private boolean _isPlaying = false;
	private boolean _isPauseing = false;
        private boolean mFlag = true;

	private Object mDataLock = new Object();
	private Object mLock = new Object();
	/**
	 * Read only when a track is loaded, so a change applies from the next PlayMP3 or PlayMP4.
	 */
	private int mCurStreamType = AudioManager.STREAM_MUSIC;
	private ArrayList<GciMediaListener> mMediaChangeList = new ArrayList<GciMediaListener>();

	// 音频
	private BaseMyList<MediaModel, Integer> mLstMP3 = new BaseMyList<MediaModel, Integer>() {
		// An entry matches an Integer key when its mediaId equals that key.
		protected boolean isSuccess(MediaModel obj, Integer id) {
			return obj.mediaId == id;
		}
	};
	// 视频
	private BaseMyList<MediaModel, Integer> mLstMP4 = new BaseMyList<MediaModel, Integer>() {
		protected boolean isSuccess(MediaModel obj, Integer id) {
			return obj.mediaId == id;
		}
	};

	/**
	 * The last video surface passed in, kept so NextOrPevMedia can start the next video without a
	 * holder from the caller.
	 */
	private SurfaceHolder mSurfaceHolder = null;


	/**
	 * Once a second, for each listener, reports progress while the player is running. For example,
	 * position 30000 ms of 120000 ms gives percent 25. Any exception in a pass is swallowed, and
	 * the loop goes on while mFlag is true.
	 */
	private Thread mPercentThread = new Thread() {
		public void run() {
			while (mFlag) {
				try {
					sleep(1000);
                                        synchronized (mLock) {
						for (GciMediaListener itm : mMediaChangeList) {
                                                        if (_curPlayType != -1 && _media.isPlaying()) {

								// 返回进度百分比

                                                                int percent = (int) (( (double) (_media
										.getCurrentPosition()) / (double) _media
										.getDuration()) * 100.0);

								itm.onPlayPercentChange(percent);

								// 返回当前播放进度
								// 最大播放进度
                                                                itm.onPlayDurationChange(_media
										.getCurrentPosition(), _media
										.getDuration());
                                                                //传递过来的是同一个 所以数值会同时大小同时改变
                                                                if (mMediaModel != null) {
                                                                        // The same model object is held by the playlist, so
                                                                        // its stored position updates there as well.
                                                                        mMediaModel.mCurPostion = _media.getCurrentPosition();
                                                                }
							}
						}
					}

				} catch (Exception e) {

				}
			}

		}
	};

        /**
         * Empties both playlists and returns all playback state to that of a new instance, with
         * the type back to audio.
         */
        private void init() {
                synchronized (mDataLock) {
                        mLstMP3.clear();
                        mLstMP4.clear();
                }
                _isPauseing = false;
                _isPlaying = false;
                curentTotal = 0;
                _curPlayMaxSize = 0;
                mCurMediaPlayListPostion = -1;
                _curPlayType = TYPE_MP3;
        }
	/**
	 * 设置播放类型
	 * 
	 * @param type
	 *            <li>AudioManager.STREAM_MUSIC ：播放音乐流
	 *            <li>AudioManager.STREAM_ACCESSIBILITY ：与无障碍功能能有关的声音，例如Android系统要念出某些功能选项
	 *            <li>AudioManager.STREAM_ALARM ： 警报声
	 *            <li>AudioManager.STREAM_DTMF ：拨号音和双音多频音
	 *            <li>AudioManager.STREAM_NOTIFICATION ：通知声
	 *            <li>AudioManager.STREAM_RING ：电话铃声
	 *            <li>AudioManager.STREAM_SYSTEM ：系统声音
	 *            <li>AudioManager.STREAM_VOICE_CALL ： 通话声音
	 */
	public void setAudioStreamType(int type) {
		mCurStreamType = type;
	}
	public void addToChangeList(GciMediaListener gciMediaListener) {
		synchronized (mLock) {
			mMediaChangeList.add(gciMediaListener);
		}

	}
	public void removeOnMediaListenter(GciMediaListener gcilstenter) {
		synchronized (mLock) {
			mMediaChangeList.remove(gcilstenter);
		}

	}


	/**
	 * Created on first use. Creating it also starts the progress thread.
	 */
	public static GciMediaManager getInstance() {
		if (_m == null) {
			_m = new GciMediaManager();
		}
		return _m;
	}

        private GciMediaManager() {
                _media = new MediaPlayer();
                try {
                        // A Thread can be started only once; the isAlive check and the catch keep
                        // construction from failing.
                        if (!mPercentThread.isAlive()) {
				mPercentThread.start();
			}
		} catch (Exception e) {

		}

                // Player callbacks come here first and are passed on to every listener.
                _media.setOnCompletionListener(this);
                _media.setOnBufferingUpdateListener(this);
                _media.setOnPreparedListener(this);
	}

	/**
	 * 播放音频指定postion
	 * 
	 * @param postion
	 */
        public synchronized void PlayMP3(int postion) {
		// An empty list returns before anything is stopped or reset.
		synchronized (mDataLock) {
			if (mLstMP3.size() == 0) {
				return;
			}
		}
		if ((_media.isPlaying() && _isPlaying) || _isPauseing) {
			StopPlay();
		}

		// reset puts the player in the idle state, the only state where setDataSource is allowed.
		_media.reset();

                // Listeners hear about the type change before the track is loaded, even if loading
                // later fails.
                if (_curPlayType != TYPE_MP3) {
                synchronized (mLock) {
			for (GciMediaListener itm : mMediaChangeList) {
                                itm.onPlayTypeChange(_curPlayType, TYPE_MP3);
			}
		}
	}

		MediaModel media = null;
		File file = null;
		try {
			synchronized (mDataLock) {
				// An index outside the list throws here and ends in the format-error toast.
				media = mLstMP3.get(postion);
			}
			file = new File(media.mediaPath);
		} catch (Exception ex) {
			GciDialogManager.getInstance().showTextToast("播放文件错误_错误的文件格式",
					GciActivityManager.getInstance().getLastActivity());
			_media.reset();
			return;
		}

		try {

			if (!file.exists()) {
				GciDialogManager.getInstance().showTextToast("文件不存在",
						GciActivityManager.getInstance().getLastActivity());
				return;
			}

			// ID3 tags are read once per model, from at most the first 102400 bytes, and kept on
			// the model for later plays.
			if (media.mInfo == null) {
				Mp3ReadId3v2 mp3Id3v2 = new Mp3ReadId3v2(new FileInputStream(
						file), media.mediaName);
				mp3Id3v2.readId3v2(1024 * 100);
				media.mInfo = mp3Id3v2.getInfo();
			}

			_media.setAudioStreamType(mCurStreamType);
			_media.setDataSource(media.mediaPath);
			// prepare blocks until the file is ready, so getDuration below returns the real
			// length.
			_media.prepare();
			_media.start();

			_curPlayType = TYPE_MP3;
			_isPlaying = true;
			_isPauseing = false;
			mCurMediaPlayListPostion = postion;
			mMediaModel = media;
			media.mDuration = _media.getDuration();
			media.mCurPostion = 0;

			// 设置开始播放
			synchronized (mLock) {
				for (GciMediaListener itm : mMediaChangeList) {
					itm.onStart(media);
				}
			}

		} catch (Exception ex) {
			GciDialogManager.getInstance().showTextToast("播放文件错误_错误的文件格式",
					GciActivityManager.getInstance().getLastActivity());
			_media.reset();
		}
	}

	/**
	 * 播放视频 指定postion
	 * 
	 * @param postion
	 * @param holder
	 */
        public void PlayMP4(int postion, SurfaceHolder holder) {
		if (mLstMP4.size() == 0) {
			return;
		}
		if ((_media.isPlaying() && _isPlaying) || _isPauseing) {
			StopPlay();
		}
		_media.reset();

                if (_curPlayType != TYPE_MP4) {
                synchronized (mLock) {
			for (GciMediaListener itm : mMediaChangeList) {
                                itm.onPlayTypeChange(_curPlayType, TYPE_MP4);
			}
		}
	}
		try {
			MediaModel media = mLstMP4.get(postion);

			_media.setAudioStreamType(mCurStreamType);
			_media.setDataSource(media.mediaPath);
			_media.prepare();
			_media.start();
			_media.setDisplay(holder);
			mSurfaceHolder = holder;
			mMediaModel = media;
                        _curPlayType = TYPE_MP4;
			_isPlaying = true;
			_isPauseing = false;
			mCurMediaPlayListPostion = postion;

			synchronized (mLock) {
				for (GciMediaListener itm : mMediaChangeList) {
					itm.onStart(media);
				}
			}
		} catch (Exception ex) {

			// Builds one log message holding the stack trace and every nested cause.
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			Throwable cause = ex.getCause();

			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}

			printWriter.close();
			String result = writer.toString();

			Log.e("错", result);

			GciDialogManager.getInstance().showTextToast("播放文件错误",
					GciActivityManager.getInstance().getLastActivity());
			_media.reset();

		}
	}

	/**
	 * 关闭播放
	 */
	public void CloseMediaPlay() {
		// Stops first, then init clears both playlists and the index, so a new data source must be
		// set before playing again.
		StopPlay();
		init();
	}

	/**
	 * 停止播放
	 */
	public void StopPlay() {
		try {
			// Any failure, such as stop in a state that does not allow it, is swallowed, and the
			// flags then stay as they were.
			_media.stop();
			_media.reset();

			_isPlaying = false;
			_isPauseing = false;
		} catch (Exception e) {

		}
	}

	/**
	 * 播放进度
	 * 
	 * @param percent
	 */
	public void SeekTo(int percent) {

		// 按百分比计算的播放位置
		int curpoints = (int) Math
				.ceil(_media.getDuration() * ((double) percent / 100));
		// 移动到当前的播放进度 0——>100的播放进度位置
		_media.seekTo(curpoints);

	}

	/**
	 * 继续播放
	 */
	public void ContinuePlay() {
		// Only a paused player resumes; calls while playing or stopped do nothing.
		if (_isPauseing && !_media.isPlaying()) {
			_media.start();

			_isPlaying = true;
			_isPauseing = false;

			synchronized (mLock) {
				for (GciMediaListener itm : mMediaChangeList) {
					itm.onContinuePlay(mMediaModel);
				}
			}
		}

	}

	/**
	 * 播放下一首或上一首
	 * 
	 * @param isNext
	 *            true 下一首 false 上一首
	 */
        public void NextOrPevMedia(boolean isNext) {
		// The index wraps at both ends. With 5 tracks, next from 4 gives 0 and previous from 0
		// gives 4. From -1, next gives 0 and previous gives -2, which wraps to the last track.
		int oldPostion = mCurMediaPlayListPostion;
		int newPostion;
		if (isNext) {
			newPostion = mCurMediaPlayListPostion + 1;
		} else {
			newPostion = mCurMediaPlayListPostion - 1;
		}
		switch (_curPlayType) {
                case TYPE_MP3:
			synchronized (mDataLock) {
				if (mLstMP3.size() == 0) {
					return;
				}
				if (newPostion >= 0 && mLstMP3.size() > newPostion) {
                                        // PlayMP3 is synchronized on this object while mDataLock
                                        // is held here.
                                        PlayMP3(newPostion);
				} else {

					if (newPostion < 0) {
                                                newPostion = mLstMP3.size() - 1;
                                                PlayMP3(newPostion);
					} else {

                                                newPostion = 0;
                                                PlayMP3(newPostion);
					}
				}
			}
			mCurMediaPlayListPostion = newPostion;
			if (mCurMediaPlayListPostion > -1) {
				synchronized (mLock) {
					for (GciMediaListener itm : mMediaChangeList) {
						itm.onMeadiaPositonChange(oldPostion,
								mCurMediaPlayListPostion);
					}
				}
			}

			break;
                case TYPE_MP4:

                        if (mLstMP4.size() == 0) {
				return;
			}
			if (newPostion >= 0 && mLstMP4.size() > newPostion) {
				// With no saved surface no video starts, but the index and listener notice below
				// are still updated.
				if (mSurfaceHolder != null) {
                                        PlayMP4(newPostion, mSurfaceHolder);
				}
			} else {

				if (newPostion < 0) {
					if (mSurfaceHolder != null) {

                                                newPostion = mLstMP4.size() - 1;
                                                PlayMP4(newPostion, mSurfaceHolder);
					}
				} else {
					if (mSurfaceHolder != null) {
						newPostion = 0;
						try {

                                                        PlayMP4(newPostion, mSurfaceHolder);
						} catch (Exception ex) {

						}
					}
				}
			}
			mCurMediaPlayListPostion = newPostion;
			if (mCurMediaPlayListPostion > -1) {
				synchronized (mLock) {
					for (GciMediaListener itm : mMediaChangeList) {
						itm.onMeadiaPositonChange(oldPostion,
								mCurMediaPlayListPostion);
					}
				}
			}
			break;
		}
		// These flags and the index are set after either branch, whether or not a track was
		// started.
		_isPlaying = true;
		_isPauseing = false;

                mCurMediaPlayListPostion = newPostion;

	}

	/**
	 * 得到播放类型
	 * 
	 * @return 1 为音频 2 为视频
	 */
        public int getPlayType() {
                // Returns TYPE_MP3 (1) or TYPE_MP4 (2). It starts as TYPE_MP3 and changes only
                // when a track of the other type starts.
                return _curPlayType;
	}

	/**
	 * 检测当前是否为正在播放 状态
	 * 
	 * @return
	 */
	public boolean isPlayIng() {
		// Both the manager's flag and the player must report playing, so a paused or stopped
		// player gives false.
		return _isPlaying && _media != null && _media.isPlaying();
	}

	/**
	 * 设置surfaceview holder
	 * 
	 * @param holder
	 */
	public void setSurfaceHoder(SurfaceHolder holder) {
		if (holder == null) {
			return;
		}
		// The holder is always kept for later video plays. It is attached at once only when a
		// video is playing or paused.
		mSurfaceHolder = holder;
		if ((isPlayIng() || isPause()) && _curPlayType == TYPE_MP4) {
			_media.setDisplay(holder);
		}
	}

	/**
	 * 判断是否暂停
	 * 
	 * @return
	 */
	public boolean isPause() {
		return _isPauseing;
	}

	/**
	 * 获取当前正在播放的 模块
	 * 
	 * @return
	 */
	public MediaModel getCurPalyMediaModel() {
		MediaModel result = null;
		// Returns null when nothing has been played since init, or when a shorter list replaced
		// the one it was in.
		if (mCurMediaPlayListPostion != -1) {
			synchronized (mDataLock) {

				switch (_curPlayType) {
                                case TYPE_MP3:
					result = mLstMP3.get(mCurMediaPlayListPostion);
					break;
                                case TYPE_MP4:
					result = mLstMP4.get(mCurMediaPlayListPostion);
					break;
				}
			}
		}
		return result;

	}

	/**
	 * 暂停播放
	 */
	public void Pause() {
		if (!isPause() && _media.isPlaying()) {

			// Flags are set before pausing, and listeners receive the position, duration and type
			// at the moment of the pause.
			_isPlaying = false;
			_isPauseing = true;
			_media.pause();

			synchronized (mLock) {
				for (GciMediaListener itm : mMediaChangeList) {
					itm.onMedaiaPosue(_media.getCurrentPosition(),
							_media.getDuration(), _curPlayType);

				}
			}

		}
	}


	public void setMp3DataSource(List<MediaModel> lst) {
		synchronized (mDataLock) {
			mLstMP3.clear();
			mLstMP3.addAll(lst);
			// An index past the end of the new list is cleared. For example, index 7 with a new
			// list of 5 becomes -1, so getCurPalyMediaModel then returns null.
			if (_curPlayType == TYPE_MP3 && mCurMediaPlayListPostion >= lst.size()) {
				mCurMediaPlayListPostion = -1;
			}
		}
	}

	/**
	 * Same replacement as setMp3DataSource, done without taking mDataLock.
	 */
	public void setMp4DataSource(List<MediaModel> lst) {
		mLstMP4.clear();
		mLstMP4.addAll(lst);
		if (_curPlayType == TYPE_MP4 && mCurMediaPlayListPostion >= lst.size()) {
			mCurMediaPlayListPostion = -1;
		}
	}

	public List<MediaModel> getMp3DataSource() {
		// Returns the live list itself, so changes made through it skip the index check in the
		// setters.
		return mLstMP3;
	}

	public List<MediaModel> getMp4DataSoure() {
		return mLstMP4;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Each non-null listener gets the same buffering callback.
		synchronized (mLock) {
			for (GciMediaListener itm : mMediaChangeList) {
				if (itm != null) {
					itm.onBufferingUpdate(mp, percent);
				}
			}
		}
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
                // 播放器为空或时长无效时不通知
                if (mp == null || mp.getDuration() <= 0) {
                        return;
                }

		// Each non-null listener gets the same completion callback.
		synchronized (mLock) {
			for (GciMediaListener itm : mMediaChangeList) {
				if (itm != null) {
					itm.onCompletion(mp);
				}
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Each non-null listener gets the same prepared callback.
		synchronized (mLock) {
			for (GciMediaListener itm : mMediaChangeList) {
				if (itm != null) {
					itm.onPrepared(mp);
				}
			}
		}
	}

}
