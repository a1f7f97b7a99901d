/*
 * Hashes the UTF-8 bytes of the text and writes each digest byte as two hex digits.
 */
package com.example.drivingstudent.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：UTF-8 字节的 MD5，32 位小写十六进制
 */
public class MD5Utils {

	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff makes a byte such as -1 print as "ff", and %02x pads 10 to "0a", so
				// the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
