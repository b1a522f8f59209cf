/*
 * Both calls go through reflection, so the code loads on devices without the vendor classes. Any
 * failure is logged and treated as no notch or as no flag.
 */
package app.huawei.helper;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.brilavan.core.common.utils.LogUtil;

/** The device's notch query and notch-area window flag, where the vendor's device classes are present. */
public class NotchUtils {

	public static final String TAG = "NotchUtils";
	private static final int FLAG_NOTCH_SUPPORT = 0x00010000;

	public static boolean hasNotchInScreen(Context context) {
		try {
			Class<?> sizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			// Invoked statically with no receiver; a missing class or method, or a non-Boolean
			// result, all end in the catch and return false.
			return (Boolean) sizeUtil.getMethod("hasNotchInScreen").invoke(null);
		} catch (Exception e) {
			LogUtil.d(TAG, "no notch query: " + e);
			return false;
		}
	}

	public static void adaptWindow(Window window) {
		try {
			Class<?> paramsEx = Class.forName("com.huawei.android.view.LayoutParamsEx");
			Object layoutParams = paramsEx.getConstructor(WindowManager.LayoutParams.class)
					.newInstance(window.getAttributes());
			paramsEx.getMethod("addHwFlags", int.class).invoke(layoutParams, FLAG_NOTCH_SUPPORT);
		} catch (Exception e) {
			LogUtil.d(TAG, "no notch flag: " + e);
		}
	}
}
