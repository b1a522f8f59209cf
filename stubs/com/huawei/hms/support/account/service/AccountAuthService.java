// Stand-in for HUAWEI ID sign-in (a sign-in service, not rebuilt): silent sign-in answers HmsControl.silentSignIn;
// the sign-in screen's intent carries HmsControl.signIn as what the screen answers.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import stub.HmsControl;

public class AccountAuthService {

	public Task<AuthAccount> silentSignIn() {
		return AccountAuthManager.signIn(HmsControl.silentSignIn);
	}

	public Intent getSignInIntent() {
		// The answer is fixed here from HmsControl.signIn, so no user chooses it.
		return new Intent("com.huawei.hms.account.SIGN_IN").putExtra("statusCode", HmsControl.signIn);
	}
}
