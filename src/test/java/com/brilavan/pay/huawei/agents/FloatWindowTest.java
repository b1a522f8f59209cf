/*
 * Checks that the float window follows the game activity: not shown right after resume, shown
 * after waiting, hidden on pause and shown again on resume.
 */
package com.brilavan.pay.huawei.agents;

import static example.GameHarness.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.GameHarness;
import example.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.HmsControl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

	@Test
	public void floatWindowFollowsTheGameActivity() {
		ActivityController<GameMainActivity> game = GameHarness.startGame().start().resume();
		assertFalse(HmsControl.floatWindowShown);
		waitFor(() -> HmsControl.floatWindowShown);
		game.pause();
		assertFalse(HmsControl.floatWindowShown);
		// The second resume expects the window at once, without waiting.
		game.resume();
		assertTrue(HmsControl.floatWindowShown);
	}
}
