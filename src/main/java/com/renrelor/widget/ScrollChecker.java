/*
 * Declares a single boolean query, isOpen, for implementers to answer.
 */
package com.renrelor.widget;

public abstract interface ScrollChecker {
	public abstract boolean isOpen();
}
