/*
 * Base for streaming JSON parsers: subclasses implement parseReader to build the result from an
 * android JsonReader opened over the UTF-8 body. parse reads the content as it is, and parseGzip
 * reads it through a GZIPInputStream; neither uses the callback. ModelListParser calls parseReader
 * once per array element, so an implementation must read exactly one value starting at the
 * reader's position.
 */
package com.renrelor.parser;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import com.renrelor.oauth.FileCallback;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.json.JSONException;

/**
 * Parses the response body through a JSON reader; the entity is consumed
 * once {@code parseReader} has returned or failed.
 */
public abstract class ReaderEntityParser<T> implements EntityParser<T>{
	/**
	 * Wraps MalformedJsonException, JSONException and IllegalStateException in ParseException2;
	 * JsonReader throws IllegalStateException when the next token is of another kind than the one
	 * asked for. IOException and ApiException2 propagate unchanged.
	 */
	private T parseEntity(HttpEntity entity)
            throws IOException, ParseException2, ApiException2 {
        JsonReader r = new JsonReader(new InputStreamReader( 
                entity.getContent(),"UTF-8"));  
        try {
            return parseReader(r);
        } catch (MalformedJsonException e) {
            throw new ParseException2(e);
        } catch(JSONException e) {
        	throw new ParseException2(e);
        } catch(IllegalStateException e) {
        	throw new ParseException2(e);
        } finally {
            entity.consumeContent();
        }
    }
    

	@Override
    public final T parse(HttpEntity entity, FileCallback<?> callback) throws IOException, ParseException2, ApiException2 {
        return parseEntity(entity);
    }

    /**
     * Only JSONException is wrapped here; MalformedJsonException and IllegalStateException escape
     * unwrapped, unlike parseEntity.
     */
    private T parseGzipEntity(HttpEntity entity) throws IOException, ParseException2, ApiException2 {
        GZIPInputStream gip = new GZIPInputStream(entity.getContent());
        JsonReader r = new JsonReader(new InputStreamReader(gip,"UTF-8"));  
        try {
            return parseReader(r);
        } catch (JSONException e) {
            throw new ParseException2(e);
        }finally{
            entity.consumeContent();
        }
    }

	@Override
	public final T parseGzip(HttpEntity entity, FileCallback<?> callback)
			throws IOException, ParseException2, ApiException2 {
        return parseGzipEntity(entity);
	}

    public abstract T parseReader(JsonReader rader) throws MalformedJsonException, JSONException, IOException, ParseException2, ApiException2;
    
}
