// Stand-in for the HMS SDK: what JOS init is given.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {

	private final AccountAuthParams authParams;
	private final AntiAddictionCallback antiAddictionCallback;

	public AppParams(AccountAuthParams authParams, AntiAddictionCallback antiAddictionCallback) {
		this.authParams = authParams;
		this.antiAddictionCallback = antiAddictionCallback;
	}

	public AntiAddictionCallback getAntiAddictionCallback() {
		return antiAddictionCallback;
	}
}
