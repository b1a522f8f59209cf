package com.brilavan.pay.huawei.agents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.core.sdk.base.manager.SDKManager;
import app.core.sdk.base.screen.ActivityMonitor;
import app.huawei.helper.AccountTask;
import app.huawei.helper.HmsClientHelper;
import app.huawei.helper.LoginStatusTask;
import app.huawei.helper.LoginTokenTask;
import app.huawei.helper.NotchUtils;
import app.ui.activity.base.GameActivity;
import app.ui.activity.base.InAppActivity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.hianalytics.HiAnalyticsUtils;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.libPay.Huawei.R;
import com.brilavan.core.common.HandlerHolder;
import com.brilavan.core.common.net.HttpClient;
import com.brilavan.core.common.utils.EncodeUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.common.utils.ThreadUtil;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.pay.manager.BasePayAgent;
import com.brilavan.pay.manager.FeeInfo;
import com.brilavan.pay.manager.PayManager;
import com.brilavan.pay.manager.PayParams;
import com.brilavan.social.SocialManagerNative;
import com.brilavan.tj.TJManager;

import config.remote.login.switches.LoginSwitch;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiAgent extends BasePayAgent {

	/**
	 * Returned by getFeeInfoFileName, as the name of the fee-data file for this channel.
	 */
	public static final String PAYFILE = "feedata_huawei.xml";
	/**
	 * PAYTYPE and PAYATTR are only handed back through getPayType and getPayAttribute.
	 */
	public static final int PAYTYPE = 113;
	public static final int PAYATTR = 3;
	public static final String TAG = "pay-huawei";
	/**
	 * Becomes true only when the server signature check in verifySignature returns rtnCode 0.
	 * Forced-login failures clear it. checkBillingSupported reads it to decide whether to run the
	 * login chain before launching a purchase.
	 */
	boolean isSignedIn = false;
	/**
	 * One-shot hook that checkPlayerInfo runs after a successful login. checkBillingSupported uses
	 * it to resume a purchase that had to wait for sign-in.
	 */
	protected interface LoginCallback {
		void onLoginReady();
	}

	/**
	 * A non-null value also marks that a payment is waiting on login. Failure branches check this
	 * field together with payParams before failing that payment.
	 */
	LoginCallback loginCallback;
	/**
	 * Created lazily by startLoginStatusPolling and run every second by scheduler, which is also
	 * created there on first use.
	 */
	private LoginTokenTask loginTokenTask;
	private ScheduledExecutorService scheduler;
	/**
	 * Obtained in init from the SDKManager activity and used only by updateFloatWindow and
	 * hideFloatWindow.
	 */
	private BuoyClient buoyClient;
	/**
	 * Tracks whether this class last showed the buoy, so hideFloatWindow only hides a window it
	 * believes is visible.
	 */
	private boolean isFloatWindowShowing;
	/**
	 * Holds the token parsed from the latest successful purchase result (request 4002). It starts
	 * as an empty string.
	 */
	private String purchaseToken = "";
	/**
	 * Timestamp of the last pay call that was let through. pay drops any further call within 2000
	 * ms of it.
	 */
	private long lastPayTime = 0;
	/**
	 * Bound to the looper of the thread that builds the agent. notifySocialLoginSuccess posts its
	 * native notification through it.
	 */
	private Handler mainHandler = new Handler(Looper.myLooper());
	/**
	 * Set once init has taken the InAppActivity path. onResume uses it to run init late if that
	 * has not happened yet.
	 */
	private boolean isInitExecuted;

	/**
	 * The single in-flight order. It is set while waiting for login or just before the IAP page
	 * opens, and read by onActivityResult and by every login-failure branch. Most completion paths
	 * set it back to null, and a new pay replaces it.
	 */
	PayParams payParams = null;

	/**
	 * Polled every 200 ms by accountScheduler from initAccountListeners. It is made ready by the
	 * MMC listener and calls back into loginIfNeeded.
	 */
	private AccountTask accountTask = new AccountTask();
	private ScheduledExecutorService accountScheduler = Executors.newScheduledThreadPool(1);
	/**
	 * Polled every 1000 ms once startLoginStatusTask runs after an init failure with status 7002.
	 * onPause and onResume toggle its resumed flag.
	 */
	private LoginStatusTask loginStatusTask = new LoginStatusTask();
	private ScheduledExecutorService loginStatusScheduler = Executors.newScheduledThreadPool(1);
	/**
	 * The one non-cancelable network prompt. It is closed by dismissNetworkDialog before any other
	 * blocking dialog, and by the login status task once isLoginSuccess is true.
	 */
	private AlertDialog networkDialog = null;
	/**
	 * Replaced on every silentLogin and startSignIn call with a service built for that request's
	 * parameters.
	 */
	private AccountAuthService authService;
	/**
	 * Set only when silent sign-in succeeds. The login status task reads it to close the network
	 * prompt.
	 */
	private boolean isLoginSuccess = false;
	/**
	 * Set when JOS init succeeds. updateFloatWindow will not show the buoy before that.
	 */
	private boolean isHmsInitSuccess = false;
	/**
	 * This flag and indulgeDialogShowing stop a second copy of their dialog from opening.
	 * showNetworkDialog also reads both flags and yields to those dialogs.
	 */
	private boolean loginFailDialogShowing;
	private boolean indulgeDialogShowing;
	/**
	 * Keeps handleSignInResult from tracking app_login_succ more than once. Silent sign-in sets it
	 * as well, but still tracks its own success every time.
	 */
	private boolean isLoginTracked;


	/**
	 * Consumes the purchase named by purchaseToken so the consumable can be bought again, then
	 * reports the result. With isSingleSupplement false (the normal payment path) it calls
	 * onPayFinish and clears payParams. With true (the reissue path) it never calls onPayFinish;
	 * instead it waits 2 s and asks PayManager to reissue orders. Both outcomes happen only inside
	 * the success listener.
	 */
	private void consumePurchase(final String purchaseToken, final Activity activity, final PayParams payInfo,
								 final boolean isSingleSupplement, final String inAppPurchaseDataJson, final String inAppDataSignature) {
		//构造商品消耗请求
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		req.setPurchaseToken(purchaseToken);//从InAppPurchaseData中获取purchaseToken信息
		// The same fixed challenge string is sent with every consume request.
		req.setDeveloperChallenge("success");
		//获取IAP客户端
		IapClient iapClient = Iap.getIapClient(activity);
		//发起消耗商品请求
		Task<ConsumeOwnedPurchaseResult> task = iapClient.consumeOwnedPurchase(req);
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult result) {
				// The result can be null. Its return code is only logged, and any success callback
				// goes on to report the order.
				if (result != null) {
					LogUtil.d(TAG, "consumePurchase code " + result.getReturnCode());
				}
				LogUtil.d(TAG, "consumePurchase isSingleSupplement =" + isSingleSupplement);
				// A null payInfo means the item is consumed but nothing is reported.
				if (payInfo != null) {
					if (!isSingleSupplement) {
						LogUtil.d(TAG, "consumePurchase 支付 " + payInfo.getCpOrderId());
						onPayFinish(payInfo);
						// Cleared only after onPayFinish has received the order, so the normal
						// path ends with no pending order.
						payParams = null;
					} else {
						LogUtil.d(TAG, "consumePurchase 补发 " + payInfo.getCpOrderId());
						// Each reissued item schedules its own call. For example, three unconsumed
						// purchases found after login lead to three reissueOrders calls, each
						// about 2 s after its consume succeeds.
						ThreadUtil.postDelayed(new Runnable() {
							@Override
							public void run() {
								LogUtil.i(TAG, "华为补单 ==> " + payInfo.getCpOrderId());
								PayManager.getInstance().reissueOrders();
							}
						}, 2000);
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(final Exception e) {
				// A consume failure is only logged: no onPayFinish is called and payParams keeps
				// its value.
				if (e instanceof IapApiException) {
					IapApiException iapException = (IapApiException) e;
					LogUtil.e(TAG, "consumePurchase错误码：" + iapException.getStatus().getStatusCode());
				}
			}
		});
	}

	/**
	 * Copies every entry of PayParams.toMap into a private preferences file named "payparams_"
	 * plus sKey. createPurchaseIntent passes the developer-payload JSON as sKey, so each distinct
	 * order gets its own file. commit writes synchronously, and its boolean result is not checked.
	 */
	private void savePayParams(String sKey, PayParams payParams) {
		SharedPreferences prefs = SDKManager.getInstance().getContext().getSharedPreferences("payparams_" + sKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor et = prefs.edit();
		Map<String, String> params = PayParams.toMap(payParams);
		Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			et.putString(entry.getKey(), entry.getValue());
		}
		et.commit();
	}

	/**
	 * Silent requests always start JOS init. Other requests start it only when the remote login
	 * switch is on. initJosApps takes its client from the SDKManager activity rather than from
	 * this argument.
	 */
	private void loginIfNeeded(boolean silent, Activity activity) {
		if (silent) {
			initJosApps(activity);
		} else {
			boolean isLoginEnabled = LoginSwitch.isLoginEnabled();
			if (isLoginEnabled) {
				initJosApps(activity);
			}
		}
	}

	/**
	 * Does nothing when there is no prompt or it is already hidden. Every path that shows a
	 * real-name, anti-addiction or login dialog calls it first so the network prompt does not stay
	 * on top.
	 */
	final void dismissNetworkDialog() {
		if (networkDialog != null && networkDialog.isShowing()) {
			LogUtil.i(TAG, "handleSignInResult: login fail,show login dialog,close netdialog");
			networkDialog.dismiss();
		}
	}

	/**
	 * Initializes the JOS apps client with game auth parameters and an anti-addiction exit
	 * callback. Success marks HMS as ready, shows the buoy and begins gameLogin. This method is
	 * entered again and again: by retries on failure, by the login status task every second under
	 * forced login, by checkBillingSupported when not signed in, and by sign-in failures with
	 * status 7400. Each entry starts a fresh init.
	 */
	final void initJosApps(final Activity activity) {
		// 弹出未成年提示后init无返回，通过退出回调退出游戏
		JosAppsClient appsClient = JosApps.getJosAppsClient(SDKManager.getInstance().getActivity());
		AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
		// HMS calls onExit instead of completing init in the case the existing comment describes.
		// With the anti-addiction switch off, the callback does nothing.
		AppParams appParams = new AppParams(authParams, new AntiAddictionCallback() {
			@Override
			public void onExit() {
				boolean isAntiAddictionOn = LoginSwitch.isAntiAddictionOn();
				if (isAntiAddictionOn) {
					LogUtil.i(TAG, "The player is underage");
					dismissNetworkDialog();
					showIndulgeDialog(SDKManager.getInstance().getActivity());
				}
			}
		});
		Task<Void> task = appsClient.init(appParams);
		task.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void result) {
				LogUtil.d(TAG, "init success");
				isHmsInitSuccess = true;
				updateFloatWindow();
				gameLogin(SDKManager.getInstance().getActivity());
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				LogUtil.e(TAG, "init failed, " + e.getMessage());
				// Failures that are not an ApiException are only logged and never retried.
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					int status = apiException.getStatusCode();
					LogUtil.e(TAG, "initSDK fail, status: " + status);
					// Status 7400 retries at once. Status 7002 under forced login shows the
					// network prompt and starts the 1-second status task, which keeps calling init
					// again. Status 7401 shows the anti-addiction dialog. Any other status retries
					// at once, but only under forced login. Retries run straight from the failure
					// callback with no delay.
					switch (status) {
						case 7400:
							initJosApps(SDKManager.getInstance().getActivity());
							break;
						case 7002:
							boolean isForceLogin = LoginSwitch.isForceLogin();
							LogUtil.i(TAG, "登录失败，网络异常 = " + isForceLogin);
							if (isForceLogin) {
								showNetworkDialog(SDKManager.getInstance().getActivity());
								startLoginStatusTask();
							}
							break;
						case 7401:
							dismissNetworkDialog();
							showIndulgeDialog(SDKManager.getInstance().getActivity());
							break;
						default:
							boolean isForceLoginOn = LoginSwitch.isForceLogin();
							if(isForceLoginOn){
								initJosApps(SDKManager.getInstance().getActivity());
							}
							break;
					}
				}
			}
		});
	}


	/**
	 * 发起支付
	 */
	final void launchPurchase(Activity activity, final PayParams payInfo) {
		createPurchaseIntent(activity, payInfo);
	}

	/**
	 * Shown for status 7021 when real-name is required. It cannot be cancelled and its only button
	 * kills the app process. Unlike the other dialogs it has no flag, so repeated failures can
	 * stack copies.
	 */
	private void showRealNameDialog(String hint) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(SDKManager.getInstance().getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("通知");
		builder.setMessage(hint);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 隐藏浮窗
	 */
	private void hideFloatWindow() {
		LogUtil.i(TAG, "----- onPause buoyClient = " + buoyClient);
		// The flag is cleared before the buoy call, so a second onPause does nothing until
		// updateFloatWindow shows the buoy again.
		if (buoyClient != null && isFloatWindowShowing) {
			LogUtil.i(TAG, "hideFloatWindow");
			isFloatWindowShowing = false;
			buoyClient.hideFloatWindow();
		}
	}
	/**
	 * 检测实名认证状态
	 */
	private void checkPlayerInfo(final Activity activity) {
		// A null argument is passed to the player-info call. On success the content is only
		// logged; the point of the call is to release loginCallback.
		Task<PlayerExtraInfo> task = Games.getPlayersClient(activity).getPlayerExtraInfo(null);
		task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
			@Override
			public void onSuccess(PlayerExtraInfo playerExtraInfo) {
				if (playerExtraInfo != null) {
					LogUtil.i(TAG, "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: "
							+ playerExtraInfo.getIsAdult() + ", PlayerId: "
							+ playerExtraInfo.getOpenId() + ", PlayerDuration: "
							+ playerExtraInfo.getPlayerDuration());

				} else {
					LogUtil.i(TAG, "Player extra info is empty.");
				}
				// The callback is cleared after it runs so a later login does not launch the same
				// purchase again.
				if (loginCallback != null) {
					loginCallback.onLoginReady();
					loginCallback = null;
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					int rtnCode = apiException.getStatusCode();
					String rtnMsg = "rtnCode:" + rtnCode;
					LogUtil.i(TAG, "currentPlayerInfoAndCheckLogin failed：" + rtnMsg);
					// Status 7021 with real-name required blocks the game and leaves the pending
					// order unreported. Any other status fails the pending payment with that code,
					// but only when both a callback and an order are waiting. In this branch
					// loginCallback is not cleared.
					if (rtnCode == 7021 && LoginSwitch.isRealNameRequired()) {
						dismissNetworkDialog();
						showRealNameDialog("根据国家规定，进入游戏需实名认证。请退出游戏，前往实名认证后再进入游戏");
					} else {
						if (loginCallback != null && payParams != null) {
							payParams.setPayResult(1);
							payParams.setReason("支付失败");
							payParams.setReturnCode(rtnCode + "");
							onPayFinish(payParams);
							payParams = null;
						}
					}
				}
			}
		});
	}


	/**
	 * Runs for every pay call that passes the throttle. If the environment is ready but no fee
	 * item matches the payId and price, the order is dropped with no onPayFinish. When not signed
	 * in, the order becomes payParams and a one-shot callback is registered. initJosApps then runs
	 * the whole chain (init, silent sign-in, player fetch, server check, checkPlayerInfo), and
	 * that chain finally calls launchPurchase.
	 */
	private void checkBillingSupported(final Activity activity, final PayParams payInfo) {
		//判断当前环境是否支持华为支付
		Task<IsEnvReadyResult> isEnvReadyTask = Iap.getIapClient(activity).isEnvReady();
		isEnvReadyTask.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
			@Override
			public void onSuccess(IsEnvReadyResult result) {
				if (result != null) {
					LogUtil.d(TAG, "result: "+result.getReturnCode());
					if (mFeeInfo.getFeeItem(payInfo.getPayId(), payInfo.getPayPrice()) != null) {
						if (!isSignedIn) {
							payParams = payInfo;
							setLoginCallback(new LoginCallback() {
								@Override
								public void onLoginReady() {
									launchPurchase(activity, payInfo);
								}
							});
							initJosApps(activity);
						} else {
							launchPurchase(activity, payInfo);
						}
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException iapException = (IapApiException) e;
					com.huawei.hms.support.api.client.Status status = iapException.getStatus();
					LogUtil.d(TAG, "isBillingSupported OnFailureListener，statusCode："+status.getStatusCode());
					// Any IAP environment failure reports the payment as failed (result 1) with
					// the status code before any recovery is tried. For status 60050, which the
					// code logs as not signed in, it then starts the HMS resolution with request
					// code 4001. A SendIntentException there is ignored.
					payInfo.setPayResult(1);
					payInfo.setReason("支付失败");
					payInfo.setReturnCode(status.getStatusCode() + "");
					onPayFinish(payInfo);
					if (status.getStatusCode() == 60050) {
						LogUtil.d(TAG, "未登录");
						//未登录时引导用户去登录
						if (status.hasResolution()) {
							try {
								status.startResolutionForResult(activity, 4001);
							} catch (IntentSender.SendIntentException exp) {
							}
						}
					} else if (status.getStatusCode() == 60054) {
						LogUtil.d(TAG, "当前服务地不支持IAP");
					}
				}
			}
		});

	}
	/**
	 * 执行初始化，获取相关配置等
	 */
	private void initSdk() {
		// Runs once from init on the InAppActivity path. It only turns on HiAnalytics logging and
		// starts the update check.
		LogUtil.d(TAG, "initSDK  ");
		HiAnalyticsUtils.getInstance().enableLog();
		checkGameUpdate(SDKManager.getInstance().getActivity());
	}


	/**
	 * 游戏登录
	 */
	private void gameLogin(Activity activity) {
		// Also reached from the login-failure dialog's button. Silent sign-in is always tried
		// first, and its failure handler decides whether to fall back to the interactive sign-in
		// screen.
		LogUtil.d(TAG, "game login: begin");
		silentLogin(activity);
	}

	/**
	 * The flag keeps repeated underage callbacks (onExit, status 7401 or 7025) from stacking
	 * dialogs. The only button ends the process, first with killProcess and then with System.exit.
	 */
	final void showIndulgeDialog(Activity activity) {
		if (indulgeDialogShowing) {
			return;
		}
		indulgeDialogShowing = true;
		AlertDialog.Builder builder =
				new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle(R.string.indulge_title);
		builder.setMessage(R.string.indulge_tips);
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				indulgeDialogShowing = false;
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Rebuilds an order from purchase JSON. The outer object's developerPayload and productId
	 * become userData and payCode. The payload is then parsed as JSON for the cpPayid and
	 * cpPayOrderid keys that buildExtParams writes. For example, a payload
	 * {"appid":"a","cpPayid":7,"cpPayOrderid":"o1","userdata":"u"} gives payId 7 and cpOrderId
	 * "o1", and userData becomes the whole payload string. Empty input, a missing key or a payload
	 * that is not JSON returns null.
	 */
	private PayParams parsePayParams(String inAppPurchaseDataJson) {
		if (TextUtils.isEmpty(inAppPurchaseDataJson))
			return null;
		try {
			JSONObject orderDetail = new JSONObject(inAppPurchaseDataJson);
			PayParams payInfo = new PayParams();
			String userdata = orderDetail.getString("developerPayload");
			String paycode = orderDetail.getString("productId");
			payInfo.setUserData(userdata);
			payInfo.setPayCode(paycode);

			JSONObject userinfo = new JSONObject(userdata);
			int cpPayid = userinfo.getInt("cpPayid");
			payInfo.setPayId(cpPayid);
			String cpOrderId = userinfo.getString("cpPayOrderid");
			payInfo.setCpOrderId(cpOrderId);

			LogUtil.i(TAG, "order params cpOrderId = " + cpOrderId + " paycode = " + paycode
					+ " userdata = " + userdata + " payid = " + cpPayid);
			return payInfo;
		} catch (JSONException e) {
			LogUtil.i(TAG, "order params json parser error = " + e.toString());
		}
		return null;
	}

	@Override
	public void onDestroy(Activity context) {

	}

	@Override
	public String getFeeInfoFileName() {
		return PAYFILE;
	}

	@Override
	public int getPayType() {
		return PAYTYPE;
	}

	@Override
	public int getPayAttribute() {
		return PAYATTR;
	}

	@Override
	public String getMarketPackage() {
		return "com.huawei.gamebox";
	}

	/**
	 * 获取应用启动Activity
	 *
	 * @param context     应用Context
	 * @param packageName 应用包名
	 * @return 应用启动Activity
	 */
	private String getLauncherActivityName(Context context, String packageName) {
		// Returns null when the package is not installed. Otherwise it lists the package's
		// MAIN/LAUNCHER activities, logs them, and returns the class name of the first one.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageInfo.packageName);
		ResolveInfo resolveInfo;
		List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfoTmp : resolveinfoList) {
			LogUtil.i(TAG, "resolveInfo:" + resolveInfoTmp);
		}
		resolveInfo = resolveinfoList.iterator().next();
		if (resolveInfo != null) {
			return resolveInfo.activityInfo.name;
		}
		return null;
	}

	/**
	 * Returns the negation of isRestart. It returns false when the current SDKManager activity's
	 * class equals either the ActivityMonitor open activity or the launcher activity, and true
	 * otherwise. Callers act only on false. For example, if the launcher is Main and the current
	 * activity is Main, isRestart becomes true and the method returns false, so login and the buoy
	 * go ahead.
	 */
	private boolean isAppRestart() {
		boolean isRestart = false;
		String activityName = ActivityMonitor.getInstance().getOpenActivityName();
		Activity activity = SDKManager.getInstance().getActivity();
		String launchActivityName = getLauncherActivityName(activity, activity.getPackageName());
		String activityClassName = activity.getClass().getName();
		LogUtil.i(TAG, "isRestart: openActivity = " + activityName + " activityClassName = " + activityClassName +
				" launchName = " + launchActivityName);
		if (activityName.equals(activityClassName) || launchActivityName.equals(activityClassName)) {
			LogUtil.i(TAG, "isReloadApplication: true");
			isRestart = true;
		} else {
			LogUtil.i(TAG, "isReloadApplication: false");
			isRestart = false;
		}
		return !isRestart;
	}

	/**
	 * Builds the developer payload carried through the IAP purchase. parsePayParams later reads
	 * its cpPayid and cpPayOrderid back when owned purchases are reissued, and savePayParams uses
	 * the same string as the suffix of a preferences file name.
	 */
	private String buildExtParams(PayParams payParams) {
		String appid = Utils.get_appid();
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("appid", appid);
			paramsJson.put("cpPayid", payParams.getPayId());
			paramsJson.put("cpPayOrderid", payParams.getCpOrderId());
			paramsJson.put("userdata", payParams.getUserData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.i(TAG, "extParams = " + paramsJson);
		return paramsJson.toString();
	}

	/**
	 * Changes window attributes, so it must run on the main thread; the login status task posts it
	 * there for that reason. On API 28 and later, devices with a notch let the layout extend into
	 * the short-edge cutout. The ActivityMonitor check and NotchUtils adjustment run on every
	 * device.
	 */
	private void setNotchScreen() {
		Activity activity = SDKManager.getInstance().getActivity();
		Window window = activity.getWindow();
		Context context = SDKManager.getInstance().getContext();
		boolean inNotchScreen = NotchUtils.hasNotchInScreen(context);
		LogUtil.i(TAG, "hasNotchInScreen = " + inNotchScreen);
		if (inNotchScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams root = window.getAttributes();
			root.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(root);
		}
		ActivityMonitor.getInstance().checkScreen(SDKManager.getInstance().getActivity());
		NotchUtils.adaptWindow(window);
	}

	/**
	 * Each call schedules another 1-second fixed-delay run of the same LoginTokenTask and hands
	 * the newest future to it. silentLogin calls it whenever silent sign-in fails with status
	 * 2002.
	 */
	final void startLoginStatusPolling() {
		if (loginTokenTask == null) {
			loginTokenTask = new LoginTokenTask();
		}
		if (scheduler == null) {
			scheduler = Executors.newScheduledThreadPool(1);
		}
		ScheduledFuture scheduledFuture = scheduler.scheduleWithFixedDelay(loginTokenTask, 0,
				1, TimeUnit.SECONDS);
		loginTokenTask.setFuture(scheduledFuture);
	}

	/**
	 * 游戏更新
	 */
	private void checkGameUpdate(final Activity activity) {
		LogUtil.d(TAG, "检查游戏更新 | checkUpdate");
		AppUpdateClient appsClient = JosApps.getAppUpdateClient(activity);
		appsClient.checkAppUpdate(activity, new CheckUpdateCallBack() {
			@Override
			public void onUpdateInfo(Intent intent) {
				if (intent != null) {
					// Obtain the update status from intent.
					int status = intent.getIntExtra("status", -1);
					// Obtain the failure cause from intent.
					int rtnCode = intent.getIntExtra("failcause", -1);
					// Obtain the failure reason from intent.
					String rtnMessage = intent.getStringExtra("failreason");
					// Obtain update information
					Serializable info = intent.getSerializableExtra("updatesdk_update_info");
					// The update dialog opens only when the intent carries ApkUpgradeInfo, and it
					// is always shown as non-forced.
					if (info instanceof ApkUpgradeInfo) {
						LogUtil.d(TAG, "checkupdate success");
						showUpdateDialog((ApkUpgradeInfo)info, activity, false);
					}
					LogUtil.d(TAG, "onUpdateInfo status: " + status + ", rtnCode: " + rtnCode +
							", rtnMessage: " + rtnMessage);
				}
			}

			@Override
			public void onMarketInstallInfo(Intent intent) {
				LogUtil.d(TAG, "AppGallery is not installed");
			}

			@Override
			public void onMarketStoreError(int i) {
				LogUtil.d(TAG, "checkupdate failed, onMarketStoreError, status: " + i);
			}

			@Override
			public void onUpdateStoreError(int i) {
				LogUtil.d(TAG, "checkupdate failed, onUpdateStoreError, status: " + i);
			}
		});
	}

	/**
	 * 显示网络异常对话框
	 */
	private void showNetworkDialog(final Activity activity) {
		LogUtil.i(TAG, "indulgeDialogShowing = " + indulgeDialogShowing
				+ " inLoginFailDialogShowing = " + loginFailDialogShowing);
		if ((networkDialog != null && networkDialog.isShowing()) || indulgeDialogShowing ||
				loginFailDialogShowing) {
			LogUtil.i(TAG, "mNetworkDialog showing");
			return;
		}
		AlertDialog.Builder builder =
				new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle(R.string.network_title);
		builder.setMessage(R.string.network_tips);
		builder.setNegativeButton(R.string.network_open, new DialogInterface
				.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				activity.startActivity(intent);
			}
		});
		networkDialog = builder.create();
		if (networkDialog == null) {
			return;
		}
		networkDialog.setCancelable(false);
		networkDialog.show();
	}

	/**
	 * 登录回调
	 */
	private void handleSignInResult(final Activity activity, Intent data) {
		LogUtil.e(TAG, "handleSignInResult");
		// 拿到传回的Intent后通过parseAuthResultFromIntent方法解析出登录结果AuthAccount.
		if (data == null) {
			LogUtil.e(TAG, "signIn inetnt is null");
			return;
		}
		try {
			Task<AuthAccount> authAccountTask =
					AccountAuthManager.parseAuthResultFromIntent(data);
			if (authAccountTask.isSuccessful()) {
				// The sign-in is successful, and the authAccount object that contains the HUAWEI ID information is obtained.
				AuthAccount authAccount = authAccountTask.getResult();
				LogUtil.d(TAG, "idToken obtained: " + !TextUtils.isEmpty(authAccount.getIdToken()));
				LogUtil.e(TAG, "signIn success.");
				if (!isLoginTracked) {
					isLoginTracked = true;
					LogUtil.e(TAG, "-track app_login_succ");
					TJManager.getInstance().event(SDKManager.getInstance().getContext(), "app_login_succ");
				}
				// Passing false and -1 consumes every unconsumed purchase as a reissue, not only
				// the current order.
				queryOwnedPurchases(activity, false, -1);
				notifySocialLoginSuccess();
				//查询用户信息
				fetchPlayerInfo(activity, authAccount);
			} else {
				// The sign-in failed. Check the failure cause from the returned status code.
				ApiException apiException = (ApiException) authAccountTask.getException();
				// If the task's exception is not an ApiException, the cast throws and control goes
				// to the catch below.
				int status = apiException.getStatusCode();
				LogUtil.e(TAG, "sign in failed : " + status);
				boolean isForceLogin = LoginSwitch.isForceLogin();
				if (isForceLogin) {
					isSignedIn = false;
					if (status == 7021 && LoginSwitch.isRealNameRequired()) {
						dismissNetworkDialog();
						showRealNameDialog(
								"根据国家规定，进入游戏需实名认证。请退出游戏，前往实名认证后再进入游戏");
					} else if (status == 7400) {
						initJosApps(SDKManager.getInstance().getActivity());
					} else if (status == 7401) {
						// 未成年弹窗提示
						dismissNetworkDialog();
						showIndulgeDialog(SDKManager.getInstance().getActivity());
					} else {
						dismissNetworkDialog();
						showLoginDialog(activity, "登录失败，请重新登录");
					}
				} else {
					// Without forced login, a failed sign-in is still reported to the social layer
					// as a login, so the game keeps running.
					notifySocialLoginSuccess();
					if (loginCallback != null) {
						if (payParams != null) {
							payParams.setPayResult(1);
							payParams.setReason("支付失败");
							payParams.setReturnCode(status + "");
							onPayFinish(payParams);
							payParams = null;
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "Failed to convert json from signInResult.");
			boolean isForceLogin = LoginSwitch.isForceLogin();
			if (isForceLogin) {
				isSignedIn = false;
				dismissNetworkDialog();
				showLoginDialog(activity,"获取华为用户账号信息失败，请重新登录");
			} else {
				notifySocialLoginSuccess();
				if (loginCallback != null) {
					if (payParams != null) {
						payParams.setPayResult(1);
						payParams.setReason("支付失败");
						payParams.setReturnCode("");
						onPayFinish(payParams);
						payParams = null;
					}
				}
			}
		}
		// Runs after both success and failure, and is skipped only when the intent was null.
		queryAccountCertification();
	}

	/**
	 * 查询登录者信息
	 */
	private void fetchPlayerInfo(final Activity activity, final AuthAccount authAccount) {
		PlayersClient playersClient = Games.getPlayersClient(activity);
		Task<Player> task = playersClient.getGamePlayer(true);
		task.addOnSuccessListener(new OnSuccessListener<Player>() {
			@Override
			public void onSuccess(Player player) {
				LogUtil.d(TAG, "getPlayerInfo Success, player info: " + player.toString());
				verifySignature(player, activity);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					int status = apiException.getStatusCode();
					LogUtil.e(TAG, "getPlayerInfo failed, status: "  + status);
					boolean isForceLogin = LoginSwitch.isForceLogin();
					if (isForceLogin) {
						isSignedIn = false;
						if (status == 7021 && LoginSwitch.isRealNameRequired()) {
							dismissNetworkDialog();
							showRealNameDialog("根据国家规定，进入游戏需实名认证。请退出游戏，前往实名认证后再进入游戏");
						} else if (status == 7025) {
							//未成年弹窗提示
							dismissNetworkDialog();
							showIndulgeDialog(SDKManager.getInstance().getActivity());
						} else {
							dismissNetworkDialog();
							showLoginDialog(activity,"登录失败，请重新登录");
						}
					} else {
						notifySocialLoginSuccess();
						if (loginCallback != null) {
							if (payParams != null) {
								payParams.setPayResult(1);
								payParams.setReason("支付失败");
								payParams.setReturnCode(status + "");
								onPayFinish(payParams);
								payParams = null;
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 服务端校验玩家签名
	 */
	private void verifySignature(final Player player, final Activity activity) {
		new AsyncTask<Void, Void, String>() {
			@Override
			@SuppressLint("StaticFieldLeak")
			protected String doInBackground(Void... params) {
				String playerId = player.getPlayerId();
				player.getOpenId();
				// The base URL comes from the login_server preference. The query carries the sign
				// timestamp, player id, encoded player signature, level, appid and package name.
				String url = SPUtil.getString("login_server", "https://cfg.example") + "/hwLoginAuth/v3?ts=" + player.getSignTs() + "&playerId=" + playerId
						+ "&playerSSign=" + EncodeUtils.encode(player.getPlayerSign()) + "&playerLevel="
						+ player.getLevel() + "&appid=" + Utils.get_appid() + "&package=" + Utils.get_package_name();
				String loginResult = new HttpClient().get(url).getBody();
				LogUtil.i(TAG, "url------" + url);
				LogUtil.i(TAG, "loginResult------" + loginResult);
				return loginResult;
			}

			@Override
			protected void onPostExecute(String loginResult) {
				super.onPostExecute(loginResult);
				try {
					JSONObject resultJson = new JSONObject(loginResult);
					boolean isForceLogin = LoginSwitch.isForceLogin();
					int rtnCode = resultJson.optInt("rtnCode");
					String forceLoginOn = "强制登录开启";
					if (rtnCode == 0) {
						LogUtil.e(TAG, "签名校验成功" + (!isForceLogin ? "强制登录未开启" : forceLoginOn));
					} else {
						LogUtil.e(TAG, "签名校验失败" + (!isForceLogin ? "强制登录未开启" : forceLoginOn));
					}
					if (rtnCode == 0) {
						isSignedIn = true;
						LogUtil.e(TAG, "onPostExecute onSuccess" + isSignedIn);
						checkPlayerInfo(activity);
					} else if (isForceLogin) {
						LogUtil.e(TAG, "sign in failed");
						isSignedIn = false;
						dismissNetworkDialog();
						showLoginDialog(activity, "登录校验失败，请重新登录");
					} else if (loginCallback != null && payParams != null) {
						payParams.setPayResult(1);
						payParams.setReason("支付失败");
						payParams.setReturnCode(rtnCode + "");
						onPayFinish(payParams);
						payParams = null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (LoginSwitch.isForceLogin()) {
						isSignedIn = false;
						dismissNetworkDialog();
						showLoginDialog(activity, "登录校验失败，请重新登录");
					} else if (loginCallback != null && payParams != null) {
						payParams.setPayResult(1);
						payParams.setReason("支付失败");
						payParams.setReturnCode("");
						onPayFinish(payParams);
						payParams = null;
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Requests the IAP page for a consumable product (price type 0), passing the payload from
	 * buildExtParams. On success the order becomes payParams, is saved to preferences keyed by
	 * that payload, and the page opens with request code 4002, whose result comes back through
	 * onActivityResult. None of the failure branches calls onPayFinish. Status 60050 and 60055
	 * each start an HMS resolution, with request codes 4001 and 60055.
	 */
	private void createPurchaseIntent(final Activity activity, final PayParams payInfo) {
		final String extParams = buildExtParams(payInfo);
		//支付请求的构造
		PurchaseIntentReq req = new PurchaseIntentReq();
		req.setProductId(payInfo.getPayCode());
		req.setPriceType(0);
		req.setDeveloperPayload(extParams);//开发者定义透传参数
		//调用IAP的对象创建商品支付请求
		Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
		task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
			@Override
			public void onSuccess(PurchaseIntentResult result) {
				if (result != null) {
					com.huawei.hms.support.api.client.Status status = result.getStatus();
					LogUtil.d(TAG, "getBuyIntent" + status.getStatusCode() + " " + status.getStatusMessage());
					// 拉起IAP支付页面
					try {
						// Must be set before the page opens, because onActivityResult returns
						// early for request 4002 when payParams is null.
						payParams = payInfo;
						savePayParams(extParams, payParams);
						status.startResolutionForResult(activity, 4002);
					} catch (IntentSender.SendIntentException exp) {
						exp.printStackTrace();
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(final Exception e) {
				if (e instanceof IapApiException) {
					IapApiException iapException = (IapApiException) e;
					com.huawei.hms.support.api.client.Status status = iapException.getStatus();
					if (status.getStatusCode() == 60050) {
						LogUtil.d(TAG, "未登录");
						//未登录时引导用户去登录
						if (status.hasResolution()) {
							try {
								status.startResolutionForResult(activity, 4001);
							} catch (IntentSender.SendIntentException exp) {
							}
						}
					} else if (status.getStatusCode() == 60051) {
						LogUtil.d(TAG, "已拥有该商品");
					} else if (status.getStatusCode() == 60055) {
						LogUtil.d(TAG, "拉起华为支付协议页面");
						if (status.hasResolution()) {
							try {
								status.startResolutionForResult(activity, 60055);
							} catch (IntentSender.SendIntentException exp) {
							}
						}
					} else {
						LogUtil.d(TAG, "getBuyIntent错误码：" + status.getStatusCode());
					}
				}
			}
		});
	}

	/**
	 * 登录失败弹窗
	 */
	private void showLoginDialog(final Activity activity,String hint) {
		if (loginFailDialogShowing) {
			return;
		}
		loginFailDialogShowing = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("提示");
		builder.setMessage(hint);
		builder.setNegativeButton("登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				loginFailDialogShowing = false;
				gameLogin(activity);
				dialog.dismiss();

			}
		});

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Any other context only loads fee info. An InAppActivity also runs the one-time SDK setup,
	 * and onResume calls init again later if the first call did not come from one. The return
	 * value and the onInitFinish call depend only on initFeeInfo succeeding.
	 */
	@Override
	public boolean init(Context context) {
		boolean isApp = false;
		if (context instanceof InAppActivity) {
			isApp = true;
		}
		LogUtil.i(TAG, "try huaweiagent init: " + isApp);
		if (!isApp) {
			if (this.initFeeInfo(context)) {
				onInitFinish();
				return true;
			}
			return false;
		}
		// Set before setup begins so onResume cannot start a second setup.
		isInitExecuted = true;
		initSdk();
		buoyClient = Games.getBuoyClient(SDKManager.getInstance().getActivity());
		setNotchScreen();
		initAccountListeners();
		LogUtil.i(TAG, "huaweiagent init");
		if (this.initFeeInfo(context)) {
			onInitFinish();
			return true;
		}
		return false;
	}

	/**
	 * 初始化账户回调监听
	 */
	private void initAccountListeners() {
		final Activity activity = SDKManager.getInstance().getActivity();
		HmsClientHelper.getInstance().connect(activity);
		SDKManager.getInstance().addMMCListener(new SDKManager.MMCListener() {
			@Override
			public void onResult(int ret) {
				LogUtil.i(TAG, "addMMCListener  = " + ret);
				accountTask.setReady(true);
			}
		});
		accountTask.setListener(new AccountTask.Listener() {
			@Override
			public void onLogin(boolean silent) {
				LogUtil.i(TAG, "mAccountRunnable direct login = " + silent);
				if (!isAppRestart()) {
					loginIfNeeded(silent, activity);
				}
			}
		});
		ScheduledFuture scheduledFuture = accountScheduler.scheduleWithFixedDelay
				(accountTask, 0, 200, TimeUnit.MILLISECONDS);
		accountTask.setFuture(scheduledFuture);
	}

	@Override
	public void onPause(Activity activity) {
		// Marks the status task as paused. The buoy is hidden only for GameActivity.
		if (loginStatusTask != null) {
			loginStatusTask.setResumed(false);
		}
		if (activity instanceof GameActivity) {
			hideFloatWindow();
		}
	}

	@Override
	public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		LogUtil.i(TAG, "onActivityResult = " + requestCode);
		if (requestCode == 8888) {
			handleSignInResult(activity, data);
		}else if(requestCode == 4002){
			if (data == null) {
				LogUtil.d(TAG, "data is null");
				return;
			}

			if (payParams == null) {
				LogUtil.d(TAG, "mPayParams is null");
				return;
			}

			PurchaseResultInfo buyResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
			LogUtil.d(TAG, "支付结果: " + buyResultInfo.getReturnCode());
			int responseCode = buyResultInfo.getReturnCode();
			if (responseCode == 0) {   //支付成功
				//解析信息
				String inAppPurchaseDataJson = buyResultInfo.getInAppPurchaseData();
				String inAppDataSignature = buyResultInfo.getInAppDataSignature();
				LogUtil.d(TAG, "buyResultInfo.getInAppPurchaseData(): " + buyResultInfo.getInAppPurchaseData());
				//解析Json
				try {
					JSONObject inAppPurchaseDataJsonObject = new JSONObject(inAppPurchaseDataJson);
					// If parsing fails, purchaseToken keeps whatever value it had before and
					// consumePurchase still runs.
					purchaseToken = inAppPurchaseDataJsonObject.getString("purchaseToken"); //从InAppPurchaseData获取purchaseToken
				} catch (JSONException e) {
					e.printStackTrace();
				}
				payParams.setPayResult(0);
				payParams.setReason("支付成功");
				payParams.setReturnCode(responseCode + "");
				LogUtil.i(TAG, "huawei pay success");
				consumePurchase(purchaseToken, activity, payParams, false, inAppPurchaseDataJson, inAppDataSignature);
			} else if (responseCode == 60000) { //用户支付取消
				// The cancel branch reports the order but leaves payParams set.
				payParams.setPayResult(2);
				payParams.setReason("支付取消");
				payParams.setReturnCode(responseCode + "");
				onPayFinish(payParams);

			} else if (responseCode == 60051) {
				LogUtil.d(TAG, "该商品你已购买，进行补单");
				int payId = -1;
				// Always true here, because the check above already returned when payParams was
				// null.
				if (payParams != null) {
					payId = payParams.getPayId();
					LogUtil.d(TAG, "相同购买 = " + payId);
				}
				//发放对应商品
				queryOwnedPurchases(activity, true, payId);
			} else {
				LogUtil.d(TAG, "game pay: onResult: pay fail=" + responseCode);

				if (payParams != null) {
					payParams.setPayResult(1);
					payParams.setReason("支付失败");
					payParams.setReturnCode(responseCode + "");
					onPayFinish(payParams);
					payParams = null;
				}
			}
		}
	}

	/**
	 * 查询已购买未消耗的商品并补发
	 * @param onlyFindNeedSendGoods 是否只补发指定的商品
	 * @param inPayid 指定商品的payid
	 */
	private void queryOwnedPurchases(final Activity activity, final boolean onlyFindNeedSendGoods, final int inPayid) {
		LogUtil.d(TAG, "getPurchases start");
		OwnedPurchasesReq req = new OwnedPurchasesReq();
		req.setPriceType(0); //查询类型  0：消耗品  2：非消耗品  3：订阅
		Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(req);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				if (result == null) {
					LogUtil.i(TAG, "no OwnedPurchasesResult result");
					return;
				}

				if (result.getInAppPurchaseDataList() == null) {
					LogUtil.d(TAG, "getPurchases getItemList is empty");
					return;
				}

				int size = result.getInAppPurchaseDataList().size();
				for (int i = 0; i < size; i++) {
					String inAppPurchaseDataJson = result.getInAppPurchaseDataList().get(i);
					// Assumes the signature list lines up index by index with the purchase data
					// list.
					String signature = result.getInAppSignature().get(i);

					LogUtil.d(TAG, "inAppPurchaseDataJson = " + inAppPurchaseDataJson);
					if (TextUtils.isEmpty(inAppPurchaseDataJson)) {
						continue;
					}
					try {
						PayParams payInfo = null;
						// Purchase JSON that cannot be parsed throws here, and that item is
						// skipped by the catch below.
						final InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataJson);
						final String purchaseToken = inAppPurchaseData.getPurchaseToken();
						payInfo = parsePayParams(inAppPurchaseDataJson);
						// If the payload cannot be read, the order is rebuilt by matching
						// productId against the fee items. A match gives a success result with
						// that item's payId, price and description. No match gives a failed result
						// that carries only the product id.
						if (payInfo == null) {
							PayParams feeParams = null;
							List<FeeInfo.FeeItem> list = mFeeInfo.getFeeItems();
							for (FeeInfo.FeeItem item : list) {
								String paycode = item.getPayCode();
								String itemPayCode = inAppPurchaseData.getProductId();
								if (!TextUtils.equals(itemPayCode, paycode)) {
									continue;
								}
								feeParams = new PayParams();
								feeParams.setPayId(item.getPayId());
								feeParams.setPayCode(paycode);
								feeParams.setPayPrice(item.getPayPrice());
								feeParams.setPayDesc(item.getPayDesc());
								feeParams.setPayResult(0);
								feeParams.setReturnCode(result.getReturnCode() + "");
								break;
							}
							if (feeParams == null) {
								feeParams = new PayParams();
								feeParams.setPayCode(inAppPurchaseData.getProductId());
								feeParams.setPayResult(1);
								feeParams.setReason("支付失败");
								feeParams.setReturnCode(result.getReturnCode() + "");
							}
							consumePurchase(purchaseToken, activity, feeParams, true, inAppPurchaseDataJson, signature);
							continue;
						}
						LogUtil.d(TAG, "发放对应商品");
						payInfo.setPayResult(0);
						payInfo.setReturnCode(result.getReturnCode() + "");
						if (onlyFindNeedSendGoods) {
							if (inPayid != -1 && inPayid == payInfo.getPayId()) {
								LogUtil.d(TAG, "发放对应商品 - 只补发当前购买的相同商品");
								consumePurchase(purchaseToken, activity, payInfo, true, inAppPurchaseDataJson, signature);
							}
						} else {
							consumePurchase(purchaseToken, activity, payInfo, true, inAppPurchaseDataJson, signature);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			// Query failures are dropped, so no reissue happens until the next login.
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException iapException = (IapApiException) e;
					iapException.getStatus();
					iapException.getStatusCode();
				}
			}
		});
	}


	/**
	 * Starts interactive sign-in asking for profile and access token. The result returns through
	 * onActivityResult with request 8888. Exceptions are only printed, which leaves the user
	 * without a sign-in screen or dialog.
	 */
	final void startSignIn(Activity activity) {
		try {
			AccountAuthParams authParams =
					new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
							.setProfile().setAccessToken().createParams();
			authService = AccountAuthManager.getService(activity, authParams);
			Intent intent = authService.getSignInIntent();
			activity.startActivityForResult(intent, 8888);
			LogUtil.e(TAG, "signInNewWay startActivityForResult");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Posts to mainHandler so the native call runs on that handler's thread. Catching Throwable
	 * means errors as well as exceptions from the call are only printed.
	 */
	final void notifySocialLoginSuccess() {
		LogUtil.d(TAG, "socialLoginSuccess   ---------------- ");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					SocialManagerNative.nativeOnLoginStatusChanged(-1, 1);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		boolean isInApp = false;
		if (activity instanceof InAppActivity) {
			isInApp = true;
		}
		LogUtil.i(TAG, "onResume is inapp = " + isInApp + "  isExecuteInit = " + isInitExecuted);
		if (isInApp && !isInitExecuted) {
			LogUtil.i(TAG, "onResume excute huaweiagent init");
			init(activity);
		}
		if (loginStatusTask != null) {
			loginStatusTask.setResumed(true);
		}
		LogUtil.i(TAG, "huaweiagent onResume");
		if (activity instanceof GameActivity) {
			updateFloatWindow();
		}
	}

	@Override
	public void pay(Activity activity, PayParams payInfo) {
		// Before init finishes, pay reports result -2 right away and does nothing else.
		if (!isInited()) {
			payInfo.setPayResult(-2);
			onPayFinish(payInfo);
			return;
		}
		long payTime = System.currentTimeMillis();
		// Calls within 2000 ms of the last accepted one are dropped with no onPayFinish. For
		// example, with lastPayTime 10000, a call at 11500 (difference 1500) is ignored, while a
		// call at 12000 is accepted and becomes the new lastPayTime.
		if (payTime - lastPayTime < 2000) {
			return;
		}
		lastPayTime = payTime;
		checkBillingSupported(activity, payInfo);
	}

	/**
	 * 更新浮窗
	 */
	private void updateFloatWindow() {
		LogUtil.i(TAG, "----- onResume buoyClient = " + buoyClient +
				" isHmsInitSuccess = " + isHmsInitSuccess +
				" isShowingFloatWindow = "
				+ isFloatWindowShowing);
		if (!isAppRestart() && isHmsInitSuccess && buoyClient != null) {
			LogUtil.i(TAG, "showFloatWindow");
			isFloatWindowShowing = true;
			buoyClient.showFloatWindow();
		}
	}

	final void setLoginCallback(LoginCallback callback) {
		this.loginCallback = callback;
	}

	/**
	 * 查询实名认证信息
	 */
	private void queryAccountCertification() {
		boolean isConnected = HmsClientHelper.getInstance().isConnected();
		LogUtil.i(TAG, "queryAccount connected = " + isConnected);
		if (!isConnected) {
			return;
		}
		HuaweiGame.HuaweiGameApi.getPlayerCertificationInfo(HmsClientHelper.getInstance().getApiClient())
				.setResultCallback(new ResultCallback<PlayerCertificationInfo>() {
					@Override
					public void onResult(PlayerCertificationInfo result) {
						if (result == null) {
							return;
						}
						if (result.getStatus() == null) {
							return;
						}
						processCertification(result);
					}
				});
	}

	/**
	 * 实名认证
	 */
	private void processCertification(PlayerCertificationInfo result) {
		int hasAdult = result.hasAdault();
		int status = result.getStatus().getStatusCode();
		LogUtil.i(TAG, "processAdult account hasAdult = " + hasAdult);
		LogUtil.i(TAG, "processAdult account statusCode = " + status);
		if (hasAdult != -1) {
			switch (hasAdult) {
				case 0:
					if (status != 7001) {
						SPUtil.putString("huawei_account_adult_status", "0");
						SPUtil.putString("huawei_account_realname_status", "1");
						// playable is "1" when the remote login switch is off, otherwise "0".
						int playable = !LoginSwitch.isLoginEnabled() ? 1 : 0;
						HashMap<String, String> properties = new HashMap<String,
								String>();
						properties.put("playable", String.valueOf(playable));
						LogUtil.i(TAG, "-track app_antiaddiction_pop");
						TJManager.getInstance().event(SDKManager.getInstance().getContext(), "app_antiaddiction_pop", properties);
					}
					break;
				case 1:
					SPUtil.putString("huawei_account_adult_status", "1");
					SPUtil.putString("huawei_account_realname_status", "1");
					break;
				default:
					SPUtil.putString("huawei_account_adult_status", "-1");
					SPUtil.putString("huawei_account_realname_status", "-1");
					break;
			}
		} else {
			SPUtil.putString("huawei_account_adult_status", "-1");
			SPUtil.putString("huawei_account_realname_status", "0");
		}
		if (status == 7001) {
			SPUtil.putString("huawei_account_adult_status", "-1");
			SPUtil.putString("huawei_account_realname_status", "-1");
		} else {
			reportUserInfo();
		}
	}

	/**
	 * 启动登录定时任务
	 */
	private void startLoginStatusTask() {
		loginStatusTask.setCallback(new LoginStatusTask.Callback() {
			@Override
			public void onCheck() {
				if (networkDialog != null) {
					LogUtil.i(TAG, "isLoginSuccess = " + isLoginSuccess);
					HandlerHolder.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							setNotchScreen();
						}
					});
					if (isLoginSuccess) {
						networkDialog.dismiss();
					}
				}
				final boolean isOpenForceLogin = LoginSwitch.isForceLogin();
				LogUtil.i(TAG, "onResult forceLoginOpen = " + isOpenForceLogin);
				if (isOpenForceLogin) {
					final Activity activity = SDKManager.getInstance().getActivity();
					initJosApps(activity);
				}
			}
		});
		ScheduledFuture scheduledFuture = loginStatusScheduler.scheduleWithFixedDelay
				(loginStatusTask, 0, 1000, TimeUnit.MILLISECONDS);
		loginStatusTask.setFuture(scheduledFuture);
		// networkDialog here is the prompt that showNetworkDialog created just before this call,
		// which is why that call must come first.
		loginStatusTask.setDialog(networkDialog);
	}

	/**
	 * 显示更新对话框
	 */
	private void showUpdateDialog(ApkUpgradeInfo info, Activity activity, boolean isForceUpdate) {
		AppUpdateClient appsClient = JosApps.getAppUpdateClient(activity);
		appsClient.showUpdateDialog(activity, info, isForceUpdate);
		LogUtil.d(TAG, "checkUpdatePop success");
	}

	/**
	 * 静默登录
	 */
	private void silentLogin(final Activity activity) {
		AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
				.setProfile().setAuthorizationCode().createParams();
		authService = AccountAuthManager.getService(activity, authParams);
		LogUtil.i(TAG, "-track app_login_ui_pop");
		TJManager.getInstance().event(SDKManager.getInstance().getContext(), "app_login_ui_pop");
		Task<AuthAccount> authAccountTask = authService.silentSignIn();
		authAccountTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
			@Override
			public void onSuccess(AuthAccount authAccount) {
				LogUtil.d(TAG, "silentSignIn success");
				isLoginTracked = true;
				LogUtil.i(TAG, "-track app_login_succ");
				TJManager.getInstance().event(SDKManager.getInstance().getContext(), "app_login_succ");
				notifySocialLoginSuccess();
				isLoginSuccess = true;
				dismissNetworkDialog();
				queryOwnedPurchases(activity, false, -1);
				fetchPlayerInfo(activity, authAccount);
				// Reports whatever certification values are already stored; before any
				// processCertification run both read as "-1".
				reportUserInfo();
			}
		});
		authAccountTask.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					int status = apiException.getStatusCode();
					LogUtil.e(TAG, "silent sign in fail, status: " + status);
					// Status 2002 always starts token polling, and then also falls through to the
					// branches below.
					if (status == 2002) {
						startLoginStatusPolling();
					}
					if (status != 907135003) {
						if (LoginSwitch.isForceLogin()) {
							if (status == 7400) {
								initJosApps(SDKManager.getInstance().getActivity());
							} else if (status == 7401) {
								dismissNetworkDialog();
								showIndulgeDialog(SDKManager.getInstance().getActivity());
							} else {
								isSignedIn = false;
								dismissNetworkDialog();
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										startSignIn(activity);
									}
								});
							}
						} else if (status == 2002) {
							isSignedIn = false;
							dismissNetworkDialog();
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LogUtil.i(TAG, "getSignInIntent login");
									startSignIn(activity);
								}
							});
						} else {
							notifySocialLoginSuccess();
							if (loginCallback != null && payParams != null) {
								payParams.setPayResult(1);
								payParams.setReason("支付失败");
								payParams.setReturnCode(status + "");
								onPayFinish(payParams);
								payParams = null;
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Tracks app_userinfo_post with the stored adult and real-name values, each defaulting to
	 * "-1". sex is always sent as "-1".
	 */
	private void reportUserInfo() {
		String adult = SPUtil.getString("huawei_account_adult_status", "-1");
		String realName = SPUtil.getString("huawei_account_realname_status", "-1");
		String sex = "-1";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("realname", realName);
		properties.put("adult", adult);
		properties.put("sex", sex);
		LogUtil.i(TAG, "-track app_userinfo_post");
		TJManager.getInstance().event(SDKManager.getInstance().getContext(), "app_userinfo_post", properties);
	}
}
