/*
 * Static relay for login-status changes: nativeOnLoginStatusChanged passes type and status to the
 * one registered listener, and drops the change when none is set.
 */
package com.brilavan.social;

public class SocialManagerNative {

	public interface LoginListener {
		void onLoginStatusChanged(int type, int status);
	}

	private static LoginListener loginListener;

	public static void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	public static void nativeOnLoginStatusChanged(int type, int status) {
		if (loginListener != null) {
			loginListener.onLoginStatusChanged(type, status);
		}
	}
}
