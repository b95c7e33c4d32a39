/*
 * Wraps a parsing failure's cause; toString returns a fixed Chinese message.
 */
package com.renrelor.exception;

/**
 * 解析异常
 * 
 */
public final class ParseException2 extends ApiException {

	public ParseException2(Throwable throwable) {
		super(throwable);
	}

	@Override
	public final String toString() {
		return "解析出错！";
	}

}
