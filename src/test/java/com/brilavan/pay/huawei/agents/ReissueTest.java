/*
 * Checks that a paid purchase whose result never reached the game is delivered to it exactly once.
 * payAndLoseTheResult signs in and makes the billing stub answer paid, which leaves one unconsumed
 * purchase in IapClient.OWNED. It starts a purchase and takes the purchase screen off the queue
 * without answering it. The first test restarts the game and expects the owned purchase to be
 * delivered after sign-in. The second pays again for the same product and expects the
 * already-owned answer to consume and deliver it. In both tests a later reissueOrders must not
 * deliver the purchase again.
 */
package com.brilavan.pay.huawei.agents;

import static example.GameHarness.answerScreen;
import static example.GameHarness.order;
import static example.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brilavan.pay.manager.PayManager;
import com.huawei.hms.iap.IapClient;

import example.GameHarness;
import example.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.HmsControl;

@RunWith(RobolectricTestRunner.class)
public class ReissueTest {

	/** Pays for an order whose result never reaches the game: the purchase stays owned and the order saved. */
	private ActivityController<GameMainActivity> payAndLoseTheResult(String cpOrderId) {
		ActivityController<GameMainActivity> controller = GameHarness.startGame().start().resume();
		HuaweiAgent agent = (HuaweiAgent) PayManager.getInstance().getPayAgent();
		waitFor(() -> agent.isSignedIn);
		// 0 makes the stub purchase screen answer paid and record the purchase in OWNED when the
		// screen intent is created.
		HmsControl.purchase = 0;
		PayManager.getInstance().pay(controller.get(), order(1, cpOrderId));
		waitFor(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
		// The screen is taken off the queue but receiveResult is never called, so the plug-in
		// never hears the paid answer.
		shadowOf(controller.get()).getNextStartedActivityForResult();
		assertEquals(1, IapClient.OWNED.size());
		return controller;
	}

	@Test
	public void ownedPurchaseIsDeliveredOnceAfterTheNextLogin() {
		// Destroying the activity runs its onDestroy, which stops the login check server before
		// the restart starts a new one.
		payAndLoseTheResult("lost-1").pause().stop().destroy();
		GameMainActivity game = GameHarness.restartGame().start().resume().get();
		waitFor(() -> game.payResults.size() == 1);
		assertEquals("lost-1", game.payResults.get(0).getCpOrderId());
		assertEquals(0, game.payResults.get(0).getPayResult());
		// The purchase must have been consumed during delivery, otherwise the reissue call below
		// would find it again.
		assertTrue(IapClient.OWNED.isEmpty());
		PayManager.getInstance().reissueOrders();
		assertEquals(1, game.payResults.size());
	}

	@Test
	public void alreadyOwnedAnswerConsumesAndDeliversOnce() throws Exception {
		GameMainActivity game = payAndLoseTheResult("retried-1").get();
		Thread.sleep(2000);
		PayManager.getInstance().pay(game, order(1, "retried-1"));
		// The product is still in OWNED, so the stub screen answers 60051 and records no second
		// purchase.
		assertEquals(60051, answerScreen(game).intent.getIntExtra("returnCode", 0));
		waitFor(() -> game.payResults.size() == 1);
		assertEquals("retried-1", game.payResults.get(0).getCpOrderId());
		assertEquals(0, game.payResults.get(0).getPayResult());
		assertTrue(IapClient.OWNED.isEmpty());
		PayManager.getInstance().reissueOrders();
		assertEquals(1, game.payResults.size());
	}
}
