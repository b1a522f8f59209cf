/*
 * String settings kept in the sdk_prefs file under the SDK's stored context, so they work only
 * after SDKManager.init. Writes commit synchronously.
 */
package com.brilavan.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.sdk.base.manager.SDKManager;

public class SPUtil {

	private static SharedPreferences prefs() {
		return SDKManager.getInstance().getContext().getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}
}
