package com.renrelor.parser;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.oauth.FileCallback;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * 
 * Parsers implement this interface to decode a {@link HttpEntity} instance
 * to some object.
 * 
 * @param <T> the type of return value
 * 
 */
public interface EntityParser<T> {

	/**
	 * The callback lets file parsers report progress; parsers that do not need it ignore it.
	 */
	T parse(HttpEntity entity, FileCallback<?> callback) throws IOException, ParseException2, ApiException2;
	/**
	 * Same contract as parse, but the body is expected to be gzip-compressed.
	 */
	T parseGzip(HttpEntity entity, FileCallback<?> callback) throws IOException, ParseException2, ApiException2;
}
