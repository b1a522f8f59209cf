/*
 * Base for the pay agent that PayManager loads and drives. A subclass inits itself, may load its
 * fee table from an asset, marks itself ready with onInitFinish, and reports each result through
 * onPayFinish, which hands it back to PayManager.
 */
package com.brilavan.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brilavan.core.common.utils.LogUtil;

import java.io.InputStream;

public abstract class BasePayAgent {

	public static final String TAG = "BasePayAgent";

	protected FeeInfo mFeeInfo;
	private boolean inited;

	public abstract boolean init(Context context);

	public abstract void pay(Activity activity, PayParams payParams);

	public abstract void onPause(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract String getFeeInfoFileName();

	public abstract int getPayType();

	public abstract int getPayAttribute();

	public abstract String getMarketPackage();

	/**
	 * Resume and activity results are optional for subclasses, while pause and destroy must be
	 * implemented.
	 */
	public void onResume(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	protected boolean initFeeInfo(Context context) {
		try (InputStream in = context.getAssets().open(getFeeInfoFileName())) {
			// On a missing asset or a failed parse, mFeeInfo keeps its earlier value and the
			// method returns false.
			mFeeInfo = new FeeInfo(in);
			return true;
		} catch (Exception e) {
			LogUtil.e(TAG, "fee table " + getFeeInfoFileName() + " not loaded: " + e);
			return false;
		}
	}

	protected void onInitFinish() {
		inited = true;
	}

	public boolean isInited() {
		return inited;
	}

	protected void onPayFinish(PayParams payParams) {
		PayManager.getInstance().onPayFinish(payParams);
	}
}
