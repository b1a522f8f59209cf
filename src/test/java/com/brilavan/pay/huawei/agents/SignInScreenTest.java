/*
 * Covers the sign-in screen path. Silent sign-in fails with 2002, so the plug-in must start the
 * sign-in screen with request code 8888, and the screen's answer decides the result. A good answer
 * must sign the agent in and report login status -1,1. A failed answer with force_login on must
 * show a retry dialog, and its negative button starts the screen again.
 */
package com.brilavan.pay.huawei.agents;

import static example.GameHarness.answerScreen;
import static example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.pay.manager.PayManager;

import example.GameHarness;
import example.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.HmsControl;

@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest {

	@Test
	public void silentSignInNeedingTheScreenSignsInThroughIt() {
		HmsControl.reset();
		HmsControl.silentSignIn = 2002;
		GameMainActivity game = GameHarness.restartGame().start().resume().get();
		// The returned intent carries HmsControl.signIn as its statusCode extra, still at the
		// value reset gave it, and that is what the plug-in parses as the screen's answer.
		assertEquals(8888, answerScreen(game).requestCode);
		HuaweiAgent agent = (HuaweiAgent) PayManager.getInstance().getPayAgent();
		waitFor(() -> agent.isSignedIn);
		assertTrue(game.loginStatus.contains("-1,1"));
	}

	@Test
	public void failedSignInWithForceLoginOffersToLogInAgain() {
		HmsControl.reset();
		HmsControl.silentSignIn = 2002;
		HmsControl.signIn = 2001;
		GameMainActivity game = GameHarness.restartGame().start().resume().get();
		SPUtil.putString("force_login", "true");
		// This screen answers 2001, so sign-in fails, and with force_login true that failure leads
		// to the retry dialog.
		answerScreen(game);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录失败，请重新登录", shadowOf(dialog).getMessage().toString());
		// Here the negative button is the retry, so clicking it must queue the sign-in screen
		// again.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(8888, answerScreen(game).requestCode);
	}
}
