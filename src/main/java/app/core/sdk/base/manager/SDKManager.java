/*
 * Holds the SDK's process-wide state and readiness. init, run from the first in-app activity,
 * stores the application context, starts activity tracking and the pay manager, then answers every
 * queued listener with 0 and empties the queue; a listener added after that is answered at once.
 */
package app.core.sdk.base.manager;

import android.app.Activity;
import android.content.Context;

import app.core.sdk.base.screen.ActivityMonitor;

import com.brilavan.pay.manager.PayManager;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {

	public interface MMCListener {
		void onResult(int ret);
	}

	private static SDKManager instance;
	private Context context;
	private boolean ready;
	private final List<MMCListener> listeners = new ArrayList<MMCListener>();

	public static synchronized SDKManager getInstance() {
		if (instance == null) {
			instance = new SDKManager();
		}
		return instance;
	}

	public void init(Activity activity) {
		context = activity.getApplicationContext();
		ActivityMonitor.getInstance().start(activity);
		PayManager.getInstance().init(context);
		ready = true;
		for (MMCListener listener : listeners) {
			listener.onResult(0);
		}
		listeners.clear();
	}

	/**
	 * Turns true as soon as init stores the context, which is before the pay manager has started
	 * and before ready is set.
	 */
	public boolean isInited() {
		return context != null;
	}

	public Context getContext() {
		return context;
	}

	public Activity getActivity() {
		return ActivityMonitor.getInstance().getCurrentActivity();
	}

	public void addMMCListener(MMCListener listener) {
		if (ready) {
			listener.onResult(0);
		} else {
			listeners.add(listener);
		}
	}
}
