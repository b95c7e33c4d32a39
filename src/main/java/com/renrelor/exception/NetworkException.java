/*
 * Wraps a network failure's cause; toString gives only a fixed Chinese message.
 */
package com.renrelor.exception;

/**
 * 网络异常
 * 
 */
public final class NetworkException extends ApiException {

	public NetworkException(Throwable throwable) {
		super(throwable);
	}

	@Override
	public final String toString() {
		return "网络连接出现异常";
	}
}
