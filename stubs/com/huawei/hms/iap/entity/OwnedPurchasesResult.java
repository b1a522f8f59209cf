// Stand-in for the HMS SDK: the owned purchases and their signatures.
package com.huawei.hms.iap.entity;

import java.util.List;

/**
 * Unlike HMS, carries no continuation token, so results never span pages.
 */
public class OwnedPurchasesResult {

	private final List<String> inAppPurchaseDataList;
	private final List<String> inAppSignature;
	private final int returnCode;

	public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature, int returnCode) {
		this.inAppPurchaseDataList = inAppPurchaseDataList;
		this.inAppSignature = inAppSignature;
		this.returnCode = returnCode;
	}

	public List<String> getInAppPurchaseDataList() {
		return inAppPurchaseDataList;
	}

	public List<String> getInAppSignature() {
		return inAppSignature;
	}

	public int getReturnCode() {
		return returnCode;
	}
}
