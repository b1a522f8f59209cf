/*
 * Mutable order record passed between the game, PayManager and the agent. Its flat string-map form
 * is used to store and restore it. String fields start empty and numbers start at 0.
 */
package com.brilavan.pay.manager;

import java.util.HashMap;
import java.util.Map;

public class PayParams {

	private int payId;
	private String payCode = "";
	private int payPrice;
	private String payDesc = "";
	/**
	 * PayManager.reissueOrders sets 0 for the orders it delivers.
	 */
	private int payResult;
	private String reason = "";
	private String returnCode = "";
	/**
	 * The key that PayManager matches saved orders by.
	 */
	private String cpOrderId = "";
	private String userData = "";

	/**
	 * Every field is written as a string, with ints in decimal; for example, payId 1 and payPrice
	 * 600 become "1" and "600".
	 */
	public static Map<String, String> toMap(PayParams params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("payId", String.valueOf(params.payId));
		map.put("payCode", params.payCode);
		map.put("payPrice", String.valueOf(params.payPrice));
		map.put("payDesc", params.payDesc);
		map.put("payResult", String.valueOf(params.payResult));
		map.put("reason", params.reason);
		map.put("returnCode", params.returnCode);
		map.put("cpOrderId", params.cpOrderId);
		map.put("userData", params.userData);
		return map;
	}

	/**
	 * Expects all nine keys. A missing int key reads as the text "null" and throws
	 * NumberFormatException, while a missing string key becomes the text "null" rather than null.
	 * Non-string values also work, since String.valueOf is applied to each one.
	 */
	public static PayParams fromMap(Map<String, ?> map) {
		PayParams params = new PayParams();
		params.payId = Integer.parseInt(String.valueOf(map.get("payId")));
		params.payCode = String.valueOf(map.get("payCode"));
		params.payPrice = Integer.parseInt(String.valueOf(map.get("payPrice")));
		params.payDesc = String.valueOf(map.get("payDesc"));
		params.payResult = Integer.parseInt(String.valueOf(map.get("payResult")));
		params.reason = String.valueOf(map.get("reason"));
		params.returnCode = String.valueOf(map.get("returnCode"));
		params.cpOrderId = String.valueOf(map.get("cpOrderId"));
		params.userData = String.valueOf(map.get("userData"));
		return params;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public int getPayResult() {
		return payResult;
	}

	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getUserData() {
		return userData;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}
}
