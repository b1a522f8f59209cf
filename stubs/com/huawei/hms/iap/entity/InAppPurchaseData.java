// Stand-in for the HMS SDK: one purchase's data.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {

	private final JSONObject data;

	public InAppPurchaseData(String json) throws JSONException {
		data = new JSONObject(json);
	}

	public String getPurchaseToken() {
		return data.optString("purchaseToken");
	}

	public String getProductId() {
		return data.optString("productId");
	}
}
