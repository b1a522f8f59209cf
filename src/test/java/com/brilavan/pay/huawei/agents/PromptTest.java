/*
 * Starts the game with HmsControl switches set so that HMS answers in a certain way, then checks
 * which prompt dialog the plug-in shows. promptAfter resets the switches and Robolectric's dialog
 * record and applies one switch. It then restarts the game and runs the main looper until some
 * dialog appears, and assertPrompt compares that dialog's title and message. The network test then
 * clears its switch and expects the plug-in to sign in and close the dialog without help from the
 * test.
 */
package com.brilavan.pay.huawei.agents;

import static example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.pay.manager.PayManager;
import com.libPay.Huawei.R;

import example.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.HmsControl;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {

	/** Starts the game with the stand-ins and switches that setup gives, and waits for the dialog it shows. */
	private AlertDialog promptAfter(Runnable setup, String forceLogin) {
		HmsControl.reset();
		// Without this, getLatestAlertDialog would still return the dialog from an earlier call in
		// the same test, so the wait below would end at once on a stale dialog.
		ShadowAlertDialog.reset();
		setup.run();
		GameHarness.restartGame().start().resume();
		// The HMS task stubs post their listeners to the main looper, and that looper only runs
		// inside waitFor, so this value is already stored before any HMS answer is handled.
		SPUtil.putString("force_login", forceLogin);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void assertPrompt(String title, String message, AlertDialog dialog) {
		assertEquals(title, String.valueOf(shadowOf(dialog).getTitle()));
		assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
	}

	@Test
	public void antiAddictionAndRealNamePrompts() {
		Context context = RuntimeEnvironment.getApplication();
		String title = context.getString(R.string.indulge_title);
		String tips = context.getString(R.string.indulge_tips);
		// A failing init with 7401 and an anti-addiction exit must both end in the same indulge
		// prompt. A failing extra-info call with 7021 instead shows the fixed real-name notice.
		assertPrompt(title, tips, promptAfter(() -> HmsControl.init = 7401, "false"));
		assertPrompt(title, tips, promptAfter(() -> HmsControl.antiAddictionExit = true, "false"));
		assertPrompt("通知", "根据国家规定，进入游戏需实名认证。请退出游戏，前往实名认证后再进入游戏",
				promptAfter(() -> HmsControl.extraInfo = 7021, "false"));
	}

	@Test
	public void networkPromptClosesOnceLoginSucceeds() {
		AlertDialog dialog = promptAfter(() -> HmsControl.init = 7002, "true");
		Context context = RuntimeEnvironment.getApplication();
		assertPrompt(context.getString(R.string.network_title), context.getString(R.string.network_tips), dialog);
		// Clearing the code lets the next init succeed. The wait below then proves that the
		// plug-in tries again by itself, signs in and dismisses the network dialog.
		HmsControl.init = 0;
		HuaweiAgent agent = (HuaweiAgent) PayManager.getInstance().getPayAgent();
		waitFor(() -> agent.isSignedIn && !dialog.isShowing());
	}
}
