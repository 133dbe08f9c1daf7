/*
 * Runs tasks one at a time on a single worker thread and supports pause and resume. pause shuts
 * the worker down, moves tasks that never started into taskBuffer and keeps the old executor in
 * stopped. While paused, addTask also goes to the buffer. resume creates a new worker whose first
 * task waits until the old executor has terminated, then queues the buffered tasks in their
 * original order. Every public method locks on the instance.
 */
package com.belvitor.game.llpoker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 单线程队列
 * 可暂停
 */
public final class ThreadPool{
	private ExecutorService executor=null;
	private List<Runnable> taskBuffer=null;
	private ExecutorService stopped=null;
	public ThreadPool() {
		executor=Executors.newSingleThreadExecutor();
		taskBuffer=new LinkedList<Runnable>();
	}

	/**
	 * 暂停队列及任务
	 */
	public void pause() {
		synchronized(this) {
			if(executor!=null) {
				// shutdownNow interrupts the running task and returns the queued ones; a task that
				// ignores interruption keeps running on the old thread.
				List<Runnable> taskQueue = executor.shutdownNow();
				Iterator<Runnable> iterator = taskQueue.iterator();
				while (iterator.hasNext()) {
					taskBuffer.add(iterator.next());
					iterator.remove();
				}
				stopped = executor;
				executor = null;
			}
		}
	}

	public void resume() {
		synchronized(this) {
			// A new worker is created only while paused, so a second resume, or a resume before
			// any pause, does nothing.
			if(executor==null) {
				executor=Executors.newSingleThreadExecutor();
				// 暂停时被中断的任务可能还在运行，先等它结束，保持单线程顺序
				final ExecutorService old=stopped;
				executor.execute(new Runnable() {
					public void run() {
						while (!old.isTerminated()) {
							try {
								old.awaitTermination(1, TimeUnit.SECONDS);
							} catch (InterruptedException e) {
								// 再次暂停也要等到旧任务结束
							}
						}
					}
				});
				Iterator<Runnable> iterator = taskBuffer.iterator();
				while (iterator.hasNext()) {
					executor.execute(iterator.next());
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Pending tasks returned by shutdownNow are not buffered, so they are discarded.
	 */
	public void shutDown() {
		synchronized(this) {
			if (executor != null) {
				executor.shutdownNow();
			}
		}
	}

	/**
	 * 添加任务
	 */
	public void addTask(Runnable r) {
		synchronized(this) {
			if (executor == null) {
				taskBuffer.add(r);
			} else {
				executor.execute(r);
			}
		}
	}
	
}
