/*
 * Login tests. A resumed game signs the player in, records status -1,1, shows the float window and
 * can then start the purchase activity. With force_login on, a forged player key or a login server
 * path with /moved appended both end in the login-failure dialog.
 */
package com.brilavan.pay.huawei.agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayParams;

import example.GameHarness;
import example.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.HmsControl;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void gameResumeSignsThePlayerIn() {
		GameMainActivity game = GameHarness.startGame().start().resume().get();
		HuaweiAgent agent = (HuaweiAgent) PayManager.getInstance().getPayAgent();
		GameHarness.waitFor(() -> agent.isSignedIn);
		assertEquals("-1,1", game.loginStatus.get(0));
		assertTrue(HmsControl.floatWindowShown);

		PayParams order = new PayParams();
		order.setPayId(1);
		order.setPayPrice(600);
		PayManager.getInstance().pay(game, order);
		// Idles the looper so that posted work runs before the started activity is read.
		shadowOf(game.getMainLooper()).idle();
		assertNotNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void refusedLoginCheckWithForceLoginShowsLoginFailure() {
		GameHarness.startGame().start().resume();
		// Both the switch and the forged key are set after resume, and the wait then gives the
		// login check time to run.
		SPUtil.putString("force_login", "true");
		HmsControl.playerKey = "forged";
		GameHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录校验失败，请重新登录", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void loginCheckAnsweringNoJsonWithForceLoginShowsLoginFailure() {
		ActivityController<GameMainActivity> game = GameHarness.startGame().start();
		SPUtil.putString("force_login", "true");
		// Here the switch and the changed server path are stored between start and resume.
		SPUtil.putString("login_server", SPUtil.getString("login_server", "") + "/moved");
		game.resume();
		GameHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录校验失败，请重新登录", shadowOf(dialog).getMessage().toString());
	}
}
