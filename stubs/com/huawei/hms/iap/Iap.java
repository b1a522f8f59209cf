// Stand-in for the HMS SDK: hands out the IAP client.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {

	public static IapClient getIapClient(Activity activity) {
		return new IapClient();
	}
}
