// Stand-in for the HMS SDK: a request for the owned purchases.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

	private int priceType;

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}
}
