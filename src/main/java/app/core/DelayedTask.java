/*
 * The thread waits on its own monitor until the deadline in System.currentTimeMillis terms has
 * passed. Schedule and cancel both notify it, so the wait loop checks again at once.
 */
package app.core;

/**
 * Runs its task once, at the time last given to schedule, unless cancelled first.
 */
public final class DelayedTask extends Thread
{
	private final Runnable task;
	private long time;
	private boolean cancelled;

	DelayedTask(Runnable task)
	{
		this.task = task;
	}

	public synchronized void schedule(long time)
	{
		this.time = time;
		this.notify();
	}

	public synchronized void cancel()
	{
		this.cancelled = true;
		this.notify();
	}

	public void run()
	{
		synchronized (this)
		{
			long wait;
			// The wait is worked out again after each wake-up because schedule may have moved the
			// time; a time already past, or still 0, ends the loop at once.
			while (!this.cancelled && (wait = this.time - System.currentTimeMillis()) > 0)
			{
				try
				{
					this.wait(wait);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
			if (this.cancelled)
			{
				return;
			}
		}
		// The task runs outside the monitor, so schedule and cancel do not block while it runs.
		this.task.run();
	}
}
