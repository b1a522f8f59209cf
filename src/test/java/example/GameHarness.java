/*
 * Test helpers used by every game test. restartGame uses reflection to clear the static instance
 * field of four singletons, so the next activity builds them anew as a new process would. It
 * leaves static stub state alone, which is how IapClient.OWNED survives a restart. startGame also
 * resets HmsControl first. answerScreen and waitFor advance Robolectric's main looper, because the
 * HMS stubs post their callbacks there.
 */
package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.core.sdk.base.manager.SDKManager;
import app.core.sdk.base.screen.ActivityMonitor;
import app.huawei.helper.HmsClientHelper;

import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayParams;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.HmsControl;

/** Starts the example game as a fresh process would, and runs its main thread until something happens. */
public class GameHarness {

	/** A fresh device: the stand-ins at their defaults, then the game started. */
	public static ActivityController<GameMainActivity> startGame() {
		HmsControl.reset();
		return restartGame();
	}

	/** The game started again in a new process on the same device. */
	public static ActivityController<GameMainActivity> restartGame() {
		for (Class<?> singleton : new Class<?>[] {SDKManager.class, PayManager.class, ActivityMonitor.class,
				HmsClientHelper.class}) {
			try {
				// Each listed class must declare a static field named exactly instance. If one is
				// missing, the game start fails with IllegalStateException.
				java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
				instance.setAccessible(true);
				// The receiver is null because the field is static.
				instance.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// Only onCreate runs here, which sets the listeners and starts the login server. Callers
		// chain start and resume themselves.
		return Robolectric.buildActivity(GameMainActivity.class).create();
	}

	public static PayParams order(int payId, String cpOrderId) {
		PayParams order = new PayParams();
		order.setPayId(payId);
		// Item 1 costs 600 and every other id costs 3000, in whatever unit PayParams uses.
		order.setPayPrice(payId == 1 ? 600 : 3000);
		order.setCpOrderId(cpOrderId);
		return order;
	}

	/** Waits for the screen the plug-in starts (purchase or sign-in) and hands its answer back as the device would. */
	public static ShadowActivity.IntentForResult answerScreen(Activity game) {
		ShadowActivity shadow = shadowOf(game);
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult screen = shadow.getNextStartedActivityForResult();
		// The started intent itself goes back as the result data, so the extras the stub put on it
		// (returnCode or statusCode) reach the plug-in as the screen's answer. RESULT_OK is always
		// given, whatever those extras say.
		shadow.receiveResult(screen.intent, Activity.RESULT_OK, screen.intent);
		return screen;
	}

	public static void waitFor(BooleanSupplier condition) {
		// The limit is 15 seconds of wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each pass advances the main looper's clock by 100 ms, running posted and delayed
			// work, and then sleeps briefly so other threads can make progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
