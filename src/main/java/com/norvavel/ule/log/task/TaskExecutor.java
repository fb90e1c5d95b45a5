/*
 * Runs submitted tasks on one process-wide pool of four threads, held by the single enum constant.
 */
package com.norvavel.ule.log.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum TaskExecutor {
	INSTANCE;

	private ExecutorService executor;

	private TaskExecutor() {
		executor = Executors.newFixedThreadPool(4);
	}

	public void execute(Runnable task) {
		executor.submit(task);
	}

}
