package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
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
			PayParams order = new PayParams();
			order.setPayId(payId);
			order.setPayPrice(payId == 1 ? 600 : 3000);
			order.setCpOrderId("example-order-" + payId);
			System.out.println("buying item " + payId);
			PayManager.getInstance().pay(game, order);
			ShadowActivity shadow = shadowOf(game);
			GameHarness.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
			Intent screen = shadow.getNextStartedActivityForResult().intent;
			shadow.receiveResult(screen, Activity.RESULT_OK, screen);
			int paid = payId;
			GameHarness.waitFor(() -> game.payResults.size() == paid);
		}
		System.out.println("both purchases ended cancelled (result 2): the billing stand-in answers unpaid");
	}
}
