// Stand-in for HMS IAP (a billing service, not rebuilt): the purchase screen answers what HmsControl.purchase
// says (unpaid unless a test sets it paid); a paid product stays owned until consumed, and answers 60051 then.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import stub.HmsControl;

public class IapClient {

	/** Owned, not yet consumed purchases: purchase token to purchase data. */
	public static final Map<String, String> OWNED = Collections.synchronizedMap(new LinkedHashMap<String, String>());

	private static <T> Task<T> answer(int code, T result) {
		return code == 0 ? new Task<T>(result, null) : new Task<T>(null, new IapApiException(new Status(code, null)));
	}

	public Task<IsEnvReadyResult> isEnvReady() {
		return answer(HmsControl.envReady, new IsEnvReadyResult(0));
	}

	public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
		Intent screen = new Intent("com.huawei.hms.iap.PURCHASE");
		int code = HmsControl.purchase;
		try {
			for (String data : OWNED.values()) {
				if (req.getProductId().equals(new JSONObject(data).getString("productId"))) {
					code = 60051;
				}
			}
			if (code == 0) {
				String token = UUID.randomUUID().toString();
				String data = new JSONObject().put("productId", req.getProductId())
						.put("developerPayload", req.getDeveloperPayload()).put("purchaseToken", token).toString();
				OWNED.put(token, data);
				screen.putExtra("inAppPurchaseData", data);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		screen.putExtra("returnCode", code);
		return answer(0, new PurchaseIntentResult(new Status(0, screen)));
	}

	public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
		// The signature is always empty here, whereas HMS returns a signature for the purchase
		// data.
		return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"), "");
	}

	public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
		boolean owned = OWNED.remove(req.getPurchaseToken()) != null;
		return answer(owned ? 0 : 60052, new ConsumeOwnedPurchaseResult(0));
	}

	public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
		ArrayList<String> data = new ArrayList<String>(OWNED.values());
		// Returns every owned purchase in one page with empty signatures and ignores the request's
		// price type, whereas HMS filters by type and signs each purchase.
		return answer(0, new OwnedPurchasesResult(data, new ArrayList<String>(Collections.nCopies(data.size(), "")), 0));
	}
}
