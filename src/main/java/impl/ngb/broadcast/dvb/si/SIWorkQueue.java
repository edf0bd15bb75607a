/*
 * A fixed pool of threads, started in the constructor, takes Runnables from one shared FIFO list;
 * execute appends a task and wakes one worker, and remove drops a task that no worker has taken
 * yet.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.LinkedList;

public class SIWorkQueue {
	private int numOfThreads;
	private PoolWorker[] threads;
	private LinkedList<Runnable> queue;

	public SIWorkQueue(int numOfThreads) {
		this.numOfThreads = numOfThreads;
		queue = new LinkedList<Runnable>();
		threads = new PoolWorker[numOfThreads];
		for (int i = 0; i < this.numOfThreads; i++) {
			threads[i] = new PoolWorker();
			threads[i].start();
		}
	}

	public void execute(Runnable task) {
		synchronized (queue) {
			queue.addLast(task);
			queue.notify();
		}
	}
	
	public void remove(Runnable task) {
		synchronized (queue) {
			queue.remove(task);
		}
	}

	private class PoolWorker extends Thread {
		@Override
		public void run() {
			Runnable task;

			while (true) {
				synchronized (queue) {
					while (queue.isEmpty()) {
						try {
							// An interrupt is printed and the worker keeps waiting, so workers
							// never exit.
							queue.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					task = queue.removeFirst();
				}
				try {
					// Only RuntimeExceptions are caught, so the worker survives them; an Error
					// ends that thread.
					task.run();
				} catch (RuntimeException e) {
					SIUtils.error(this, "Runtime Error occured");
					e.printStackTrace();
				}
			}
		}
	}
}
