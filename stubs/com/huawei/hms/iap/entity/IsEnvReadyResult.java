// Stand-in for the HMS SDK: the return code of an IAP call.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {

	private final int returnCode;

	public IsEnvReadyResult(int returnCode) {
		this.returnCode = returnCode;
	}

	public int getReturnCode() {
		return returnCode;
	}
}
