/*
 * Parser for responses whose body is not needed: the plain and gzip paths both consume the
 * entity's content, ignore the callback and return Boolean true.
 */
package com.renrelor.parser;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.oauth.FileCallback;

import java.io.IOException;

import org.apache.http.HttpEntity;

public final class DiscardEntityParser implements EntityParser {

	@Override
	public final Object parse(HttpEntity entity, FileCallback callback) throws IOException, ParseException2, ApiException2 {
		entity.consumeContent();
		return true;
	}

	@Override
	public final Object parseGzip(HttpEntity entity, FileCallback callback) throws IOException,
			ParseException2, ApiException2 {
		entity.consumeContent();
		return true;
	}

}
