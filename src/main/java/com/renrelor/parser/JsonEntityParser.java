/*
 * Base for parsers that read the whole response body into one String and hand it to the subclass's
 * jsonParse. The plain path decodes the entity as UTF-8 through EntityUtils, and the gzip path
 * unzips it and reads it line by line. Both wrap IllegalStateException and fastjson's
 * JSONException in ParseException2 and consume the entity in finally. The callback overloads
 * delegate to the one-argument forms.
 */
package com.renrelor.parser;

import com.alibaba.fastjson.JSONException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.oauth.FileCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public abstract class JsonEntityParser<T> implements TypedParser<T> {

    /**
     * Opening characters of a JSON array and a JSON object, available to subclasses.
     */
    protected final static String ARRAY_PRE = "[";
    protected final static String OBJECT_PRE = "{";

	public final T parse(HttpEntity entity) throws IOException, ParseException2,
			ApiException2, JSONException {
    	try {
            String json = EntityUtils.toString(entity,"UTF-8");
            

            return jsonParse(json);
        } catch (IllegalStateException ex) {
            throw new ParseException2(ex);
        } catch(JSONException e) {
        	throw new ParseException2(e);
        }finally {
            entity.consumeContent();
        }
	}

	@Override
	public final T parse(HttpEntity entity, FileCallback<?> callback)
			throws IOException, ParseException2, ApiException2, JSONException {
		return parse(entity);
	}

	public final T parseGzip(HttpEntity entity) throws IOException,
			ParseException2, ApiException2, JSONException {
        // Opening the GZIP stream reads its header, so the IOException for a body that is not gzip
        // is thrown here, outside the try, and is not wrapped.
        GZIPInputStream gip = new GZIPInputStream(entity.getContent());
        BufferedReader bis = new BufferedReader(new InputStreamReader(gip,"UTF-8"));  
        String s; 
        StringBuffer sb = new StringBuffer(); 
        // readLine strips line breaks, so the joined text has none; for valid JSON this removes
        // only whitespace between tokens.
        while((s=bis.readLine())!=null){
            sb.append(s);
        }
        try {
            String json = sb.toString();
            

            return jsonParse(json);
        } catch (IllegalStateException ex) {
            throw new ParseException2(ex);
        } catch(JSONException e) {
        	throw new ParseException2(e);
        }finally {
            entity.consumeContent();
        }
	}

	@Override
	public final T parseGzip(HttpEntity entity, FileCallback<?> callback)
			throws IOException, ParseException2, ApiException2, JSONException {
		return parseGzip(entity);
	}

	/**
     * Subclasses turn the JSON text into the result.
     * 
     * @param json
     *            the entity in string type
     * @return the parse result
     * @throws JSONException
     *             thrown by fastjson
     */
    public abstract T jsonParse(String json) throws JSONException, IOException,
            ParseException2, ApiException2;
}
