/*
 * Boolean login switches read from SDK preferences, each with its own default when unset.
 */
package config.remote.login.switches;

import com.brilavan.core.common.utils.SPUtil;

public class LoginSwitch {

	private static boolean isOn(String key, boolean defValue) {
		// Only the text true, in any case, counts as on; any other stored value reads as off, even
		// where the default is on.
		return Boolean.parseBoolean(SPUtil.getString(key, String.valueOf(defValue)));
	}

	public static boolean isLoginEnabled() {
		return isOn("login_enabled", true);
	}

	public static boolean isForceLogin() {
		return isOn("force_login", false);
	}

	public static boolean isAntiAddictionOn() {
		return isOn("anti_addiction", true);
	}

	public static boolean isRealNameRequired() {
		return isOn("real_name_required", true);
	}
}
