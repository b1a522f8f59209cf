/*
 * Parses the fee table XML into an ordered item list and finds items by id and price. PayManager
 * reads the list to copy the code and description into an order.
 */
package com.brilavan.pay.manager;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FeeInfo {

	public static class FeeItem {
		private final int payId;
		private final String payCode;
		private final int payPrice;
		private final String payDesc;

		FeeItem(int payId, String payCode, int payPrice, String payDesc) {
			this.payId = payId;
			this.payCode = payCode;
			this.payPrice = payPrice;
			this.payDesc = payDesc;
		}

		public int getPayId() {
			return payId;
		}

		public String getPayCode() {
			return payCode;
		}

		public int getPayPrice() {
			return payPrice;
		}

		public String getPayDesc() {
			return payDesc;
		}
	}

	private final List<FeeItem> feeItems = new ArrayList<FeeItem>();

	/** Reads the fee table: one item element per item, with payId, payCode, payPrice and payDesc. */
	public FeeInfo(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		// Walks every event to the end of the document, so item elements are found at any depth
		// and in file order.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
				// A missing or non-numeric payId or payPrice throws out of the constructor; a
				// missing code or description is stored as null.
				feeItems.add(new FeeItem(Integer.parseInt(parser.getAttributeValue(null, "payId")),
						parser.getAttributeValue(null, "payCode"),
						Integer.parseInt(parser.getAttributeValue(null, "payPrice")),
						parser.getAttributeValue(null, "payDesc")));
			}
		}
	}

	public FeeItem getFeeItem(int payId, int payPrice) {
		for (FeeItem item : feeItems) {
			// Both fields must match, and among duplicates the first listed wins; for example,
			// payId 1 at price 600 does not match item 1 priced 300.
			if (item.payId == payId && item.payPrice == payPrice) {
				return item;
			}
		}
		return null;
	}

	public List<FeeItem> getFeeItems() {
		return feeItems;
	}
}
