/*
 * Polled on a schedule, the task stops waiting at MAX_RUNS. A run that sees ready posts
 * onLogin(false); if ready never comes, runs 1 to 14 return early and run 15 still posts
 * onLogin(true).
 */
package app.huawei.helper;

import com.brilavan.core.common.HandlerHolder;

import java.util.concurrent.ScheduledFuture;

/** Waits for the SDK to be ready, then starts the login once on the main thread. */
public class AccountTask implements Runnable {

	public interface Listener {
		void onLogin(boolean silent);
	}

	private static final int MAX_RUNS = 15;
	private volatile boolean ready;
	private Listener listener;
	private ScheduledFuture future;
	private int runs;
	private boolean done;

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * The future may arrive after the task has already fired, so a late future is cancelled here.
	 */
	public synchronized void setFuture(ScheduledFuture future) {
		this.future = future;
		if (done) {
			future.cancel(false);
		}
	}

	@Override
	public synchronized void run() {
		if (done) {
			return;
		}
		runs++;
		if (!ready && runs < MAX_RUNS) {
			return;
		}
		done = true;
		if (future != null) {
			future.cancel(false);
		}
		final boolean silent = !ready;
		HandlerHolder.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				listener.onLogin(silent);
			}
		});
	}
}
