// Stand-in for the HMS API client (a service connection, not rebuilt): connecting always succeeds.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

public class HuaweiApiClient {

	private boolean connected;

	public static class Builder {

		public Builder(Context context) {
		}

		public HuaweiApiClient build() {
			return new HuaweiApiClient();
		}
	}

	public void connect(Activity activity) {
		// Connects at once and ignores the activity, whereas HMS connects asynchronously.
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}
}
