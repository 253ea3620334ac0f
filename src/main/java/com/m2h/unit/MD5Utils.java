/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hexadecimal text.
 */
package com.m2h.unit;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
	/**字符串的MD5值 (小写十六进制)
	 * @param str
	 * @return
	 */
	public static String Str2MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps a leading zero and prints a negative byte unsigned (0x0a gives "0a",
				// -1 gives "ff"), so the 16-byte digest always yields 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to run; wrapping the
			// exception spares callers a checked exception.
			throw new IllegalStateException(e);
		}
	}
}
