/*
 * Creates threads named from the given name plus a rising counter (name-0, name-1, ...) and sets
 * the Android priority inside run, because Process.setThreadPriority acts on the calling thread.
 */
package com.alnevex.nutil.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
	private final String mName;
	private final int mPriority;
	private final AtomicInteger mNumber = new AtomicInteger();

	public PriorityThreadFactory(String name, int priority) {
		mName = name;
		mPriority = priority;
	}

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, mName + '-' + mNumber.getAndIncrement()) {

			@Override
			public void run() {
				android.os.Process.setThreadPriority(mPriority);
				super.run();
			}
		};
	}
}
