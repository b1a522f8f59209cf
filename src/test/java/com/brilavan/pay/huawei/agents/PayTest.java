/*
 * Pay tests for HuaweiAgent against the HmsControl stub. They cover a paid purchase that is
 * delivered once and left unsaved, results for unpaid, failed and never-inited pays, a pay before
 * sign-in that signs in first, and pays that wait on a failed login check.
 */
package com.brilavan.pay.huawei.agents;

import static example.GameHarness.answerScreen;
import static example.GameHarness.order;
import static example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.pay.manager.PayManager;

import example.GameHarness;
import example.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.huawei.hms.iap.IapClient;

import stub.HmsControl;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * Starts and resumes a game, then waits until the agent reports signed in.
	 */
	private GameMainActivity signedInGame() {
		GameMainActivity game = GameHarness.startGame().start().resume().get();
		HuaweiAgent agent = (HuaweiAgent) PayManager.getInstance().getPayAgent();
		waitFor(() -> agent.isSignedIn);
		return game;
	}

	@Test
	public void paidPurchaseIsConsumedDeliveredAndForgotten() {
		GameMainActivity game = signedInGame();
		HmsControl.purchase = 0;
		PayManager.getInstance().pay(game, order(1, "paid-1"));
		answerScreen(game);
		waitFor(() -> game.payResults.size() == 1);
		assertEquals(0, game.payResults.get(0).getPayResult());
		assertEquals("paid-1", game.payResults.get(0).getCpOrderId());
		// The stub's owned list is empty and reissueOrders adds no second result, so nothing was
		// left to redeliver.
		assertTrue(IapClient.OWNED.isEmpty());
		PayManager.getInstance().reissueOrders();
		assertEquals(1, game.payResults.size());
	}

	@Test
	public void unpaidFailedUninitedAndRepeatedPays() throws Exception {
		GameMainActivity game = signedInGame();
		PayManager.getInstance().pay(game, order(1, "unpaid"));
		// Two pays back to back: after answerScreen only one result arrives, with result 2, and no
		// further activity was started for a result.
		PayManager.getInstance().pay(game, order(1, "tapped-twice"));
		answerScreen(game);
		waitFor(() -> game.payResults.size() == 1);
		assertEquals(2, game.payResults.get(0).getPayResult());
		assertNull(shadowOf(game).getNextStartedActivityForResult());

		Thread.sleep(2000);
		// Purchase code 60003 from the stub gives result 1.
		HmsControl.purchase = 60003;
		PayManager.getInstance().pay(game, order(2, "failed"));
		answerScreen(game);
		waitFor(() -> game.payResults.size() == 2);
		assertEquals(1, game.payResults.get(1).getPayResult());

		// A fresh agent that was never inited reports -2 at once.
		new HuaweiAgent().pay(game, order(1, "too-early"));
		assertEquals(-2, game.payResults.get(2).getPayResult());
	}

	@Test
	public void payBeforeSignInSignsInThenOpensThePurchaseScreen() {
		HmsControl.reset();
		// With player 7000, the game records two login statuses and the agent stays signed out.
		HmsControl.player = 7000;
		GameMainActivity game = GameHarness.restartGame().start().resume().get();
		waitFor(() -> game.loginStatus.size() == 2);
		HuaweiAgent agent = (HuaweiAgent) PayManager.getInstance().getPayAgent();
		assertFalse(agent.isSignedIn);

		// Player 0 before pay, so the sign-in that pay triggers succeeds and the order is later
		// delivered.
		HmsControl.player = 0;
		PayManager.getInstance().pay(game, order(1, "after-login"));
		answerScreen(game);
		assertTrue(agent.isSignedIn);
		waitFor(() -> game.payResults.size() == 1);
		assertEquals("after-login", game.payResults.get(0).getCpOrderId());
	}

	@Test
	public void payWaitingForAFailedLoginCheckFails() throws Exception {
		HmsControl.reset();
		HmsControl.player = 7000;
		GameMainActivity game = GameHarness.restartGame().start().resume().get();
		waitFor(() -> game.loginStatus.size() == 2);
		// The server path changes after the failed sign-in, so the pay below reports 1 without
		// answerScreen.
		SPUtil.putString("login_server", SPUtil.getString("login_server", "") + "/moved");

		HmsControl.player = 0;
		PayManager.getInstance().pay(game, order(1, "unchecked"));
		waitFor(() -> game.payResults.size() == 1);
		assertEquals(1, game.payResults.get(0).getPayResult());

		Thread.sleep(2000);
		// The path is restored and a forged key is set, so the second order also reports 1.
		SPUtil.putString("login_server", SPUtil.getString("login_server", "").replace("/moved", ""));
		HmsControl.playerKey = "forged";
		PayManager.getInstance().pay(game, order(1, "refused"));
		waitFor(() -> game.payResults.size() == 2);
		assertEquals(1, game.payResults.get(1).getPayResult());
	}
}
