/*
 * Sits between activities and the one pay agent named in the manifest. init loads the agent, pay
 * fills an order's code and description from the agent's fee table before handing it over, and
 * lifecycle calls are forwarded only when an agent exists. Orders kept in shared-preferences files
 * with the payparams_ prefix are cleared when a matching order finishes, or replayed as paid by
 * reissueOrders.
 */
package com.brilavan.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PayManager {

	public static final String TAG = "PayManager";
	private static final String SAVED_PREFIX = "payparams_";
	private static PayManager instance;

	public interface PayListener {
		void onPayFinish(PayParams payParams);
	}

	private Context context;
	private BasePayAgent payAgent;
	private PayListener payListener;

	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	/** Creates the agent that the manifest names as "pay_agent" meta-data and inits it. */
	public void init(Context context) {
		// The application context is kept rather than the caller's, so no activity is held.
		this.context = context.getApplicationContext();
		try {
			// A missing bundle, key, class or constructor lands in the catch and leaves payAgent
			// null; init's boolean result is only logged.
			String agentName = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("pay_agent");
			payAgent = (BasePayAgent) Class.forName(agentName).getDeclaredConstructor().newInstance();
			LogUtil.i(TAG, "pay agent " + agentName + " init: " + payAgent.init(this.context));
		} catch (Exception e) {
			LogUtil.e(TAG, "no pay agent: " + e);
		}
	}

	public BasePayAgent getPayAgent() {
		return payAgent;
	}

	public void setPayListener(PayListener listener) {
		payListener = listener;
	}

	public void pay(Activity activity, PayParams payParams) {
		// Every item with the order's payId is applied, so among duplicate ids the last listed
		// wins; the price is not compared here.
		for (FeeInfo.FeeItem item : payAgent.mFeeInfo.getFeeItems()) {
			if (item.getPayId() == payParams.getPayId()) {
				payParams.setPayCode(item.getPayCode());
				payParams.setPayDesc(item.getPayDesc());
			}
		}
		payAgent.pay(activity, payParams);
	}

	public void onResume(Activity activity) {
		if (payAgent != null) {
			payAgent.onResume(activity);
		}
	}

	public void onPause(Activity activity) {
		if (payAgent != null) {
			payAgent.onPause(activity);
		}
	}

	public void onDestroy(Activity activity) {
		if (payAgent != null) {
			payAgent.onDestroy(activity);
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (payAgent != null) {
			payAgent.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void onPayFinish(PayParams payParams) {
		for (String name : savedOrders()) {
			// Every saved file with the same cpOrderId is removed, so a finished order is not
			// reissued later.
			if (TextUtils.equals(payParams.getCpOrderId(), prefs(name).getString("cpOrderId", null))) {
				context.deleteSharedPreferences(name);
			}
		}
		LogUtil.i(TAG, "pay finish: " + payParams.getCpOrderId() + " result " + payParams.getPayResult());
		if (payListener != null) {
			payListener.onPayFinish(payParams);
		}
	}

	/** Delivers, as paid, each order saved before its purchase screen and never finished. */
	public void reissueOrders() {
		for (String name : savedOrders()) {
			// The file is deleted before delivery, so each saved order is reissued at most once,
			// even if the listener throws.
			PayParams payParams = PayParams.fromMap(prefs(name).getAll());
			context.deleteSharedPreferences(name);
			// Reissued orders always report 0, whatever result was stored.
			payParams.setPayResult(0);
			onPayFinish(payParams);
		}
	}

	private SharedPreferences prefs(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private List<String> savedOrders() {
		List<String> names = new ArrayList<String>();
		// Lists the shared_prefs directory directly. A file named payparams_abc.xml gives
		// payparams_abc, the name form that getSharedPreferences and deleteSharedPreferences take,
		// and a missing directory gives an empty list.
		String[] files = new File(context.getDataDir(), "shared_prefs").list();
		for (String file : files == null ? new String[0] : files) {
			if (file.startsWith(SAVED_PREFIX) && file.endsWith(".xml")) {
				names.add(file.substring(0, file.length() - 4));
			}
		}
		return names;
	}
}
