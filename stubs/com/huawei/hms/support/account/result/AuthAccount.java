// Stand-in for the HMS SDK: a signed-in HUAWEI ID.
package com.huawei.hms.support.account.result;

public class AuthAccount {

	private final String idToken;

	public AuthAccount(String idToken) {
		this.idToken = idToken;
	}

	public String getIdToken() {
		return idToken;
	}
}
