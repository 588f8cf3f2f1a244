/*
 * Adjusts media volume and screen brightness for the activity last passed to getInstance. Volume
 * steps act on the music stream and show the system volume UI. Brightness steps of 10 are written
 * to the system brightness setting, then read back and applied to the window so the change shows
 * at once.
 */
package com.alnevex.nutil.meadia;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.alnevex.nutil.base.BaseActivity;

public class GciMediaControler {
	private static GciMediaControler _gmc = null;
	private static AudioManager mAudioManager = null;
	private static BaseActivity acts = null;

	/**
	 * Each call replaces the stored activity, but the AudioManager is fetched only on the first
	 * call.
	 */
	public static GciMediaControler getInstance(BaseActivity act) {
		acts = act;
		if (_gmc == null) {
			_gmc = new GciMediaControler();
			mAudioManager = (AudioManager) acts
					.getSystemService(Context.AUDIO_SERVICE);

		}

		return _gmc;
	}

	public void volumeLower() {
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	}

	public void volumeRaise() {
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	}

	public void lightLower() {

		// From 100 this writes 90 and the window gets 90/255, about 0.35; at 10 or below nothing
		// changes, so the setting never drops under 1.
		if (getCurrentLight() > 10) {
			Settings.System.putInt(acts.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, getCurrentLight() - 10);

			setLight(getCurrentLight());
		}
	}

	public void lightRaise() {
		if (getCurrentLight() < 245) {
			Settings.System.putInt(acts.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, getCurrentLight() + 10);
			setLight(getCurrentLight());
		}
	}

	public int getCurrentLight() {
		// Falls back to 255 when the setting is absent.
		int curBrightnessValue = android.provider.Settings.System.getInt(
				acts.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
		return curBrightnessValue;
	}

	public void setLight(int light) {
		WindowManager.LayoutParams wl = acts.getWindow().getAttributes();
		wl.screenBrightness = Float.valueOf(light / 255f);
		acts.getWindow().setAttributes(wl);

	}
}
