/*
 * Starts the game and checks that PayManager built and initialized a HuaweiAgent holding three fee
 * items. It then checks that paying for pay id 99, which has no fee item, starts no purchase
 * screen.
 */
package com.brilavan.pay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brilavan.pay.huawei.agents.HuaweiAgent;

import example.GameHarness;
import example.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

	@Test
	public void gameStartInitsTheAgentNamedInTheManifest() {
		GameMainActivity game = GameHarness.startGame().start().resume().get();
		HuaweiAgent agent = (HuaweiAgent) PayManager.getInstance().getPayAgent();
		assertTrue(agent.isInited());
		assertEquals(3, agent.mFeeInfo.getFeeItems().size());

		PayParams unknown = new PayParams();
		unknown.setPayId(99);
		unknown.setPayPrice(100);
		PayManager.getInstance().pay(game, unknown);
		// Runs all pending main-thread work first, so any screen the pay call posts would already
		// be queued when the check runs.
		shadowOf(game.getMainLooper()).idle();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}
}
