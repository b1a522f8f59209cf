/*
 * A blocking GET that reads the whole response as UTF-8, with 10-second connect and read timeouts,
 * and never throws.
 */
package com.brilavan.core.common.net;

import com.brilavan.core.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {

	public static final String TAG = "HttpClient";

	public static class Response {
		private final String body;

		Response(String body) {
			this.body = body;
		}

		public String getBody() {
			return body;
		}
	}

	public Response get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				in.transferTo(out);
			}
			return new Response(out.toString(StandardCharsets.UTF_8));
		} catch (Exception e) {
			LogUtil.e(TAG, "get " + url + " failed: " + e);
			// An empty body stands for every failure, including error statuses, since
			// getInputStream throws on those; callers can't tell a failure from an empty reply.
			return new Response("");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
