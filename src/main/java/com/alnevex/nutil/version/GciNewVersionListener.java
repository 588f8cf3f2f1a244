/*
 * Base for version-event callbacks; every method is an empty default, so subclasses override only
 * what they need.
 */
package com.alnevex.nutil.version;

public abstract class GciNewVersionListener {

	public void onStart(GciVersionModel model) {

	}

	public void onCanel(GciVersionModel model) {

	}

	public void onNewVersion(GciVersionModel model) {

	}

	public void onDownLoadChange(long downSize, long totalSize) {

	}

	public void onFinish(GciVersionModel model) {

	}

}
