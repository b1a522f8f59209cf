// Stand-in for the HMS SDK: a request to consume an owned purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {

	private String purchaseToken;
	private String developerChallenge;

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public void setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public void setDeveloperChallenge(String developerChallenge) {
		this.developerChallenge = developerChallenge;
	}
}
