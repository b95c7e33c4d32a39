/*
 * Base for signers that add an Authorization header to an HTTP request. sign clears the shared
 * params map and calls resetState. It then has the subclass build a base string and, from that
 * string, the signature that becomes the header value. The token, tokenSecret and params fields
 * are left for subclasses to fill, and percentEncode is a helper for them.
 */
package com.renrelor.oauth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

/**
 * OAuth 请求
 * 
 */
public abstract class OAuthSigner implements Signer {
	protected String tokenSecret;
	protected String token;
	protected HashMap<String, String> params = new HashMap<String, String>();

	protected abstract void resetState();

	protected abstract String buildBaseString(HttpRequest request,
			List<NameValuePair> headParams);

	protected abstract String buildSignature(HttpRequest request,
			List<NameValuePair> headParams, String baseString);

	/**
	 * 增加身份验证 ，此方法可以获取 所有的使用的消息头 然后生成签名 以 Authorization 头发送出去
	 */
	@Override
	public void sign(HttpRequest request, List<NameValuePair> headParams)
			throws UnsupportedEncodingException, NoSuchAlgorithmException,
			InvalidKeyException {
		// params is cleared first so entries from the previous request do not carry over. Because
		// it is instance state, concurrent calls on one signer would share it.
		params.clear();
		resetState();
		String baseString = buildBaseString(request, headParams);
		String signature = buildSignature(request, headParams, baseString);
		// addHeader appends rather than replaces, so signing the same request twice leaves two
		// Authorization headers.
		request.addHeader("Authorization", signature);
	}

	/* Percent-encodes a string: "*" as %2A, "+" as %20 and %7E back to "~". */
	protected static String percentEncode(String s) {
		if (s != null) {
			String encoded = null;
			try {
				// URLEncoder gives form encoding. The loop then rewrites it, so "a b*~" becomes
				// "a+b*%7E" and then "a%20b%2A~".
				encoded = URLEncoder.encode(s, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
			}
			StringBuffer builder = new StringBuffer(encoded.length());
			for (int i = 0; i < encoded.length(); i++) {
				char focus = encoded.charAt(i);
				if (focus == '*') {
					builder.append("%2A");
				} else if (focus == '+') {
					builder.append("%20");
				} else if (focus == '%') {
					// Only the exact sequence %7E becomes '~'; other escapes are copied one
					// character at a time.
					if (i + 1 < encoded.length() && encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'E') {
						builder.append('~');
						i += 2;
					} else {
						builder.append(focus);
					}
				} else {
					builder.append(focus);
				}
			}
			return builder.toString();
		}
		// A null input yields an empty string instead of throwing.
		return "";
	}
}
