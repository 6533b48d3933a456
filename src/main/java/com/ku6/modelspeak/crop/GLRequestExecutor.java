/*
 * Runs each submitted task asynchronously on one fixed pool of fifteen worker threads, which every
 * caller shares.
 */
package com.ku6.modelspeak.crop;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GLRequestExecutor{
	
	 private final static int THREAD_NUMBER=15;
	 
	 private static ExecutorService threadPool=Executors.newFixedThreadPool(THREAD_NUMBER);
	 
	 public static void doAsync(Runnable command)
	 {
		threadPool.execute(command);
	 }
	 
}
