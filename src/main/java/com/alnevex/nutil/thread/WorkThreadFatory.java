/*
 * Shares one executor that runs submitted Runnables on foreground-priority threads named
 * GCI-thread-pool-N. getInstance builds it lazily on first call, and submit hands work straight to
 * it. Because the deque is unbounded, tasks wait in the queue once three core threads are busy,
 * rather than starting extra threads.
 */
package com.alnevex.nutil.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkThreadFatory {
	private Executor mExecutor;
	private static WorkThreadFatory instance;
	private int POOL_SIZE = 3;
	private int MAX_POOL_SIZE = 8;
	private int KEEP_ALIVE_TIME = 4;

	public WorkThreadFatory() {
		ThreadFactory priority = new PriorityThreadFactory(
				"GCI-thread-pool", android.os.Process.THREAD_PRIORITY_FOREGROUND);
		BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
		mExecutor = new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE,
				KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, priority);
	}

	public static WorkThreadFatory getInstance() {
		if (instance == null)
			instance = new WorkThreadFatory();
		return instance;
	}

	public void submit(Runnable work) {
		mExecutor.execute(work);
	}
}
