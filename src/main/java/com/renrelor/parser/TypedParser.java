package com.renrelor.parser;

/**
 * @param <T> the type of return value
 */
public interface TypedParser<T> extends EntityParser<T> {
}
