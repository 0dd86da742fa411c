// Stand-in for the Tencent Weibo SDK's MD5Tools: a real MD5 (java.security.MessageDigest) of the
// string's UTF-8 bytes, as 32 lower-case hex digits.
package com.tencent.weibo.sdk.android.component.sso.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tools {

	public static String toMD5(String source) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
