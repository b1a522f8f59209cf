/*
 * Reads app values through the SDK's stored context, so both methods need SDKManager.init first.
 */
package com.brilavan.core.kinetic.common.param;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.core.sdk.base.manager.SDKManager;

public class Utils {

	public static String get_appid() {
		Context context = SDKManager.getInstance().getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing meta-data bundle or key gives an empty string, and a numeric value becomes
			// its decimal text.
			Object appid = info.metaData == null ? null : info.metaData.get("appid");
			return appid == null ? "" : String.valueOf(appid);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String get_package_name() {
		return SDKManager.getInstance().getContext().getPackageName();
	}
}
