/*
 * Checked base exception whose three constructors pass a message, a cause, or both to Exception.
 */
package com.renrelor.exception;

/**
 * api异常
 * 
 */
public class ApiException extends Exception {
	public ApiException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ApiException(Throwable throwable) {
		super(throwable);
	}
	public ApiException(String message){
		super(message);
	}
	private static final long serialVersionUID = 1L;
}
