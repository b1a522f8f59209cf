/*
 * Each run only asks AccountAuthManager for an auth result and, once there is one, cancels its own
 * schedule; until setFuture is called it cannot stop itself.
 */
package app.huawei.helper;

import com.huawei.hms.support.account.AccountAuthManager;

import java.util.concurrent.ScheduledFuture;

/** Polls after a silent sign-in that needs the sign-in screen; stops once a HUAWEI ID is signed in. */
public class LoginTokenTask implements Runnable {

	private volatile ScheduledFuture future;

	public void setFuture(ScheduledFuture future) {
		this.future = future;
	}

	@Override
	public void run() {
		if (AccountAuthManager.getAuthResult() != null && future != null) {
			future.cancel(false);
		}
	}
}
