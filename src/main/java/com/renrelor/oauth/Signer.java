/*
 * Contract for adding authentication to an HTTP request from header parameters, with encoding,
 * algorithm and key failures raised as checked exceptions.
 */
package com.renrelor.oauth;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

public interface Signer {
	void sign(HttpRequest request, List<NameValuePair> headParams) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, InvalidKeyException;
}
