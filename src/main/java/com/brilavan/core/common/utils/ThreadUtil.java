/*
 * Runs a task on the main thread after the given delay in milliseconds.
 */
package com.brilavan.core.common.utils;

import com.brilavan.core.common.HandlerHolder;

public class ThreadUtil {

	public static void postDelayed(Runnable runnable, long delayMillis) {
		HandlerHolder.getMainHandler().postDelayed(runnable, delayMillis);
	}
}
