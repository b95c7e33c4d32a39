/*
 * Base for parsers of form-encoded bodies: each entry point wraps a character reader in a
 * FormTokenReader and passes it to the subclass's parseTokens. parse and parseGzip read the
 * entity, with parseGzip unzipping it first, and both consume the entity in finally. parseStream
 * works on a Reader the caller supplies and does not close it.
 */
package com.renrelor.parser;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.form.FormTokenReader;
import com.renrelor.oauth.FileCallback;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

public abstract class StreamEntityParser<T> implements EntityParser<T> {

	private T parseEntity(HttpEntity entity) throws IOException,
			ParseException2 {
		try {
			// No charset is named, so the body is decoded with the platform default charset.
			InputStreamReader r = new InputStreamReader(
					entity.getContent());
			return parseTokens(new FormTokenReader(r));
		} catch (Exception e) {
			throw new ParseException2(e);
		} finally {
			entity.consumeContent();
		}
	}

	public final T parseStream(Reader r) throws IOException, ParseException2 {
		try {
			return parseTokens(new FormTokenReader(r));
		} catch (Exception e) {
			throw new ParseException2(e);
		}
	}

	public abstract T parseTokens(FormTokenReader tokenReader)
			throws IOException, ParseException2;

	@Override
	public final T parse(HttpEntity entity, FileCallback<?> callback)
			throws IOException, ParseException2 {
		return parseEntity(entity);
	}
	
	private T parseGzipEntity(HttpEntity entity) throws IOException, ParseException2, ApiException2 {
        try {
            GZIPInputStream gip = new GZIPInputStream(entity.getContent());
    		InputStreamReader r = new InputStreamReader(gip);
            return parseTokens(new FormTokenReader(r));
        } catch (Exception e) {
            throw new ParseException2(e);
        }finally{
            entity.consumeContent();
        }
    }

	@Override
	public T parseGzip(HttpEntity entity, FileCallback<?> callback) throws IOException,
	ParseException2, ApiException2 {
        return parseGzipEntity(entity);
	}

}
