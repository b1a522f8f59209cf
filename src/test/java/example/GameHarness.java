package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.sdk.base.manager.SDKManager;
import app.core.sdk.base.screen.ActivityMonitor;
import app.huawei.helper.HmsClientHelper;

import com.brilavan.pay.manager.PayManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.HmsControl;

/** Starts the example game as a fresh process would, and runs its main thread until something happens. */
public class GameHarness {

	public static ActivityController<GameMainActivity> startGame() {
		for (Class<?> singleton : new Class<?>[] {SDKManager.class, PayManager.class, ActivityMonitor.class,
				HmsClientHelper.class}) {
			try {
				java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		HmsControl.reset();
		return Robolectric.buildActivity(GameMainActivity.class).create();
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
