/*
 * Parses a response whose body is a JSON array into a ResourceList, using the ReaderEntityParser
 * given at construction for each element. parseList expects the reader to sit at an array start
 * and reads items until the array ends. parse and parseGzip open a UTF-8 JsonReader over the raw
 * or unzipped content, and they consume the entity in finally. ResultParser also calls parseList
 * directly on an array nested inside an object.
 */
package com.renrelor.parser;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;
import com.renrelor.oauth.FileCallback;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.json.JSONException;

public final class ModelListParser<K extends ModelItem> implements EntityParser {
    private ReaderEntityParser<K> parser;
	@Override
	public final Object parse(HttpEntity entity, FileCallback callback) throws IOException,
			ParseException2, ApiException2 {
		return parseEntity(entity);

	}
	
    public final ResourceList<K> parseList(JsonReader r) throws MalformedJsonException, JSONException, IOException, ParseException2, ApiException2{
        ResourceList<K> list = new ResourceList<K>();
        
        // beginArray throws IllegalStateException when the next token is not an array start, for
        // example when the body is a JSON object; neither entity path wraps that exception.
        r.beginArray();
        while(r.hasNext()){
            // Each call must read exactly one element so that the reader ends just after it. A
            // null result is left out of the list, but its element has still been consumed.
            K item = parser.parseReader(r);
            if(item != null)
                list.add(item);
        }
        r.endArray();
        
        return list;
    }

    @Override
	public final Object parseGzip(HttpEntity entity, FileCallback callback) throws IOException,
			ParseException2, ApiException2 {
		return parseGzipEntity(entity);
		
	}
	
    /**
     * The item parser must not be null, because parseList uses it for every element.
     */
    public ModelListParser(ReaderEntityParser<K> parser){
        this.parser = parser;
    }

	private ResourceList<K> parseEntity(HttpEntity entity)
            throws IOException, ParseException2, ApiException2 {
        JsonReader r = new JsonReader(new InputStreamReader( 
                entity.getContent(),"UTF-8"));  
        try {
            return parseList(r);
        } catch (JSONException e) {
            throw new ParseException2(e);
        } catch (MalformedJsonException e) {
            throw new ParseException2(e);
        }finally{
            entity.consumeContent();
        }
    }

    /**
     * Unlike the plain path, MalformedJsonException is not wrapped here and propagates as thrown.
     */
    private ResourceList<K> parseGzipEntity(HttpEntity entity)
            throws IOException, ParseException2, ApiException2 {
        GZIPInputStream gip = new GZIPInputStream(entity.getContent());
        JsonReader r = new JsonReader(new InputStreamReader(gip,"UTF-8"));  
        try {
            return parseList(r);
        } catch (JSONException e) {
            throw new ParseException2(e);
        }finally{
            entity.consumeContent();
        }
    }
}
