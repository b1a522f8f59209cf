/*
 * Returns a new Handler bound to the main looper on each call.
 */
package com.brilavan.core.common;

import android.os.Handler;
import android.os.Looper;

public class HandlerHolder {

	public static Handler getMainHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
