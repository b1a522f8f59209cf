/*
 * Hooks the test game into the plug-in. On create it starts a local LoginCheckServer and stores
 * its base URL under login_server in SPUtil. It then registers pay and login listeners that print
 * each event and append it to public lists, which the tests poll. onDestroy stops the server, so
 * every restart of the game gets its own server.
 */
package example;

import android.os.Bundle;

import app.ui.activity.base.GameActivity;

import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayParams;
import com.brilavan.social.SocialManagerNative;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stub.LoginCheckServer;

/** The example game's launcher activity: hears pay results and login status, runs its login check server. */
public class GameMainActivity extends GameActivity {

	/**
	 * Holds one entry per pay result, in arrival order. The tests compare its size to prove that a
	 * purchase was delivered exactly once.
	 */
	public final List<PayParams> payResults = new ArrayList<PayParams>();
	/**
	 * Entries are type,status strings, such as -1,1 after a successful sign-in.
	 */
	public final List<String> loginStatus = new ArrayList<String>();
	private LoginCheckServer loginServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The server has to exist before its URL is stored below. An IOException while
			// starting it aborts onCreate.
			loginServer = new LoginCheckServer();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		SPUtil.putString("login_server", loginServer.getBaseUrl());
		PayManager.getInstance().setPayListener(new PayManager.PayListener() {
			@Override
			public void onPayFinish(PayParams payParams) {
				System.out.println("pay result: order " + payParams.getCpOrderId() + " item " + payParams.getPayId()
						+ " result " + payParams.getPayResult() + " " + payParams.getReason());
				payResults.add(payParams);
			}
		});
		SocialManagerNative.setLoginListener(new SocialManagerNative.LoginListener() {
			@Override
			public void onLoginStatusChanged(int type, int status) {
				System.out.println("login status: " + type + ", " + status);
				loginStatus.add(type + "," + status);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginServer.stop();
	}
}
