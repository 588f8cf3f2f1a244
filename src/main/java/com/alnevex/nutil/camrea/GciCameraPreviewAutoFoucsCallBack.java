/*
 * Callback with one hook for autofocus events and one receiving a frame's raw bytes.
 */
package com.alnevex.nutil.camrea;

public interface GciCameraPreviewAutoFoucsCallBack {
	 void onAutoFouce();
	 void onFramePic(byte[] data);

}
