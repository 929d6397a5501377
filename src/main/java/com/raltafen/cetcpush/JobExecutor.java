/*
 * Runs submitted jobs on a thread pool sized from the processor count, reached through a lazily
 * created instance from getInstance. Jobs wait in a queue of at most 128 tasks, and threads above
 * the core count start only once that queue is full.
 */
package com.raltafen.cetcpush;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobExecutor implements Executor {

	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	/**
	 * With 4 processors the pool keeps 5 core threads and grows to at most 9; idle extra threads
	 * stop after 5 seconds.
	 */
	private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
	private static final int KEEP_ALIVE_SECONDS = 5;
	private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

	private static JobExecutor instance;
	private int threadCount = 0;

	public static JobExecutor getInstance() {
		if (instance == null) {
			synchronized (JobExecutor.class) {
				if (instance == null) {
					instance = new JobExecutor();
				}
			}
		}
		return instance;
	}

	private final ThreadPoolExecutor threadPool;

	public JobExecutor() {
		threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
				KEEP_ALIVE_SECONDS, KEEP_ALIVE_UNIT,
				new LinkedBlockingQueue<Runnable>(
						128), new JobThreadFactory());
	}

	private class JobThreadFactory implements ThreadFactory {

		private static final String THREAD_PREFIX = "job_";

		@Override
		public Thread newThread(Runnable job) {
			// Names threads job_0, job_1 and so on, and the counter belongs to the outer instance.
			return new Thread(job, THREAD_PREFIX + threadCount++);
		}
	}

	@Override
	public void execute(Runnable runnable) {
		if (runnable == null) {
			throw new IllegalArgumentException(
					"Runnable to execute cannot be null");
		}

		threadPool.execute(runnable);
	}

	public void stop() {
		if (threadPool != null) {
			threadPool.shutdownNow();
		}
	}

	public int getActiveCount() {
		if (threadPool != null) {
			return threadPool.getActiveCount();
		}
		return 0;
	}
}
