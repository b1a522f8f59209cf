/*
 * Tracks the app's activities through the application's lifecycle callbacks. It keeps the class
 * name of the first activity created and the activity most recently created or resumed, which
 * SDKManager.getActivity hands out; checkScreen sets immersive full-screen flags on a given
 * activity's window.
 */
package app.core.sdk.base.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

	private static ActivityMonitor instance;
	private String openActivityName;
	private Activity currentActivity;

	public static synchronized ActivityMonitor getInstance() {
		if (instance == null) {
			instance = new ActivityMonitor();
		}
		return instance;
	}

	/** Follows the app's activities from the one that starts the SDK on. */
	public void start(Activity activity) {
		activity.getApplication().registerActivityLifecycleCallbacks(this);
		// The starting activity is already past onCreate when it registers, so it is recorded by
		// hand and its class becomes the open name.
		onActivityCreated(activity, null);
	}

	public String getOpenActivityName() {
		return openActivityName;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/** Puts the game's window back to full screen after a dialog. */
	public void checkScreen(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Set once: later activities never replace the first name.
		if (openActivityName == null) {
			openActivityName = activity.getClass().getName();
		}
		currentActivity = activity;
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Resume updates it too, so returning to an earlier activity makes it current again;
		// nothing is cleared on pause or destroy.
		currentActivity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
