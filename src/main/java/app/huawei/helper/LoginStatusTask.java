/*
 * A repeating check that cancels its own schedule once its dialog is no longer showing. Otherwise
 * it calls back only while resumed, which starts true.
 */
package app.huawei.helper;

import android.app.AlertDialog;

import java.util.concurrent.ScheduledFuture;

/** While the network dialog is up, asks for a login check each time it runs and the game is resumed. */
public class LoginStatusTask implements Runnable {

	public interface Callback {
		void onCheck();
	}

	private Callback callback;
	private volatile boolean resumed = true;
	private volatile AlertDialog dialog;
	private ScheduledFuture future;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setResumed(boolean resumed) {
		this.resumed = resumed;
	}

	public void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public synchronized void setFuture(ScheduledFuture future) {
		// Only one schedule is kept: a new future cancels the previous one without interrupting a
		// run in progress.
		if (this.future != null) {
			this.future.cancel(false);
		}
		this.future = future;
	}

	@Override
	public synchronized void run() {
		if (dialog != null && !dialog.isShowing() && future != null) {
			future.cancel(false);
			return;
		}
		if (resumed && callback != null) {
			callback.onCheck();
		}
	}
}
