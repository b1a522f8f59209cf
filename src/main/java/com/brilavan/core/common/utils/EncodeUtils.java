/*
 * URL-encodes a value as UTF-8 form data, with spaces becoming plus signs.
 */
package com.brilavan.core.common.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class EncodeUtils {

	public static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
