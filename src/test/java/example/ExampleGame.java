/*
 * Drives the example game as a demo rather than a check: plug-in logs go to stdout, and each step
 * waits on the login status or pay results that the activity records.
 */
package example;

import com.brilavan.pay.manager.PayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The example game: starts, lets the plug-in sign the player in, then buys two items (the billing stand-in
 * answers unpaid, so both end cancelled). Run: mvn -q test -Dtest=ExampleGame */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		GameMainActivity game = GameHarness.startGame().start().resume().get();
		GameHarness.waitFor(() -> game.loginStatus.contains("-1,1"));
		for (int payId = 1; payId <= 2; payId++) {
			Thread.sleep(2000);
			System.out.println("buying item " + payId);
			PayManager.getInstance().pay(game, GameHarness.order(payId, "example-order-" + payId));
			GameHarness.answerScreen(game);
			// A final copy that the lambda can capture, since payId changes on every pass.
			int paid = payId;
			// payResults grows by one for each finished purchase, so after item 2 it must hold 2
			// entries.
			GameHarness.waitFor(() -> game.payResults.size() == paid);
		}
		System.out.println("both purchases ended cancelled (result 2): the billing stand-in answers unpaid");
	}
}
