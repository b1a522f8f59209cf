// Stand-in for HUAWEI ID sign-in (a sign-in service, not rebuilt): keeps the signed-in account.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import stub.HmsControl;

public class AccountAuthManager {

	private static volatile AuthAccount authResult;

	public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
		return new AccountAuthService();
	}

	public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
		// Reads the statusCode extra that getSignInIntent put on the intent, rather than a real
		// sign-in screen's result.
		return signIn(data.getIntExtra("statusCode", -1));
	}

	public static AuthAccount getAuthResult() {
		return authResult;
	}

	public static Task<AuthAccount> signIn(int statusCode) {
		Task<AuthAccount> task = HmsControl.answer(statusCode, new AuthAccount("id-token"));
		authResult = task.getResult();
		return task;
	}
}
