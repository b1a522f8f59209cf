/*
 * Robolectric tests that drive the game through GameHarness, with HmsControl setting the stub
 * answers. One checks that a sign-in result stores the adult and real-name status and reports an
 * app_userinfo_post event with adult=1. The other checks that the update dialog appears only when
 * an update is offered.
 */
package com.brilavan.pay.huawei.agents;

import static example.GameHarness.answerScreen;
import static example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.pay.manager.PayManager;

import example.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stub.HmsControl;

@RunWith(RobolectricTestRunner.class)
public class CertificationAndUpdateTest {

	@Test
	public void signInResultSavesAndReportsTheCertification() {
		HmsControl.reset();
		// Set before restartGame, so the new start sees silent sign-in code 2002; answerScreen is
		// then called on the resumed game.
		HmsControl.silentSignIn = 2002;
		answerScreen(GameHarness.restartGame().start().resume().get());
		waitFor(() -> "1".equals(SPUtil.getString("huawei_account_adult_status", "")));
		assertEquals("1", SPUtil.getString("huawei_account_realname_status", ""));
		assertTrue(ShadowLog.getLogsForTag("tj").stream()
				.anyMatch(log -> log.msg.contains("app_userinfo_post") && log.msg.contains("adult=1")));
	}

	@Test
	public void updateDialogShowsOnlyWhenAnUpdateIsOffered() {
		GameHarness.startGame().start().resume();
		HuaweiAgent agent = (HuaweiAgent) PayManager.getInstance().getPayAgent();
		// The first start waits for sign-in with the update flag off, so no dialog should exist
		// yet.
		waitFor(() -> agent.isSignedIn);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		HmsControl.update = true;
		GameHarness.restartGame().start().resume();
		// With update on, the title is checked right after resume, with no wait.
		assertEquals("New version 2.0", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}
}
