/*
 * Wraps any cause as an ApiException whose toString is a fixed Chinese message.
 */
package com.renrelor.exception;

/**
 * 包装异常
 * 
 */
public final class WrapException extends ApiException {

	public WrapException(Throwable throwable) {
		super(throwable);
	}

	@Override
	public final String toString() {
		return "包装出错！";
	}
}
