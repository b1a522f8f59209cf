/*
 * Event reporting that writes each name and its property map to the info log under the tag tj,
 * where the tests look for them. The two-argument form logs an empty map.
 */
package com.brilavan.tj;

import android.content.Context;

import com.brilavan.core.common.utils.LogUtil;

import java.util.HashMap;

public class TJManager {

	public static final String TAG = "tj";
	private static final TJManager instance = new TJManager();

	public static TJManager getInstance() {
		return instance;
	}

	public void event(Context context, String name) {
		event(context, name, new HashMap<String, String>());
	}

	public void event(Context context, String name, HashMap<String, String> properties) {
		LogUtil.i(TAG, "event " + name + " " + properties);
	}
}
