/*
 * Base activity that initializes the SDK from the first instance created. It forwards resume,
 * pause, destroy and activity results to the pay manager, which passes them on only when an agent
 * was loaded.
 */
package app.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.core.sdk.base.manager.SDKManager;

import com.brilavan.pay.manager.PayManager;

public class InAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Later activities skip init; the first call is what creates the pay agent that the
		// forwarded calls need.
		if (!SDKManager.getInstance().isInited()) {
			SDKManager.getInstance().init(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayManager.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayManager.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PayManager.getInstance().onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PayManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
}
