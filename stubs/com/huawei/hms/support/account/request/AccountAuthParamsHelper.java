// Stand-in for the HMS SDK: builds sign-in parameters.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

	private final AccountAuthParams params;

	public AccountAuthParamsHelper(AccountAuthParams params) {
		this.params = params;
	}

	public AccountAuthParamsHelper setProfile() {
		// Adds nothing, and createParams hands back the given params.
		return this;
	}

	public AccountAuthParamsHelper setAccessToken() {
		return this;
	}

	public AccountAuthParamsHelper setAuthorizationCode() {
		return this;
	}

	public AccountAuthParams createParams() {
		return params;
	}
}
