/*
 * Reads a JSON object into a ResourceSlot one field at a time. Known status fields set the slot's
 * ready flag, position and request id. The array under the configured key becomes the slot's
 * source, and each of its elements is parsed by the item parser wrapped in a ModelListParser. Null
 * values and unknown keys are skipped.
 */
package com.renrelor.parser;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceSlot;

import java.io.IOException;

import org.json.JSONException;

public final class ResultParser<T extends ModelItem> extends ReaderEntityParser<ResourceSlot<T>> {
    private ModelListParser<T> modelParser;
    private String key;
	@Override
	public final ResourceSlot<T> parseReader(JsonReader rader) throws MalformedJsonException, JSONException, IOException, ParseException2, ApiException2 {
		return parseResult(rader);
	}
	
	//实际的json解析过程
	private ResourceSlot<T> parseResult(JsonReader rader) throws JSONException, IOException, ParseException2, ApiException2 {
	    ResourceSlot<T> slot = new ResourceSlot<T>();
	    rader.beginObject();
        while(rader.hasNext()){
            String name = rader.nextName();
            
            // Skipping nulls first lets the nextString calls below assume a value; a null field
            // leaves the slot's default.
            if(rader.peek() == JsonToken.NULL){
                rader.skipValue();
                continue;
            }
            
            // Only created is matched ignoring case, and it sets ready only when its text is
            // exactly true.
            if(name.equalsIgnoreCase("created")){
                slot.setReady(rader.nextString().equals("true"));
                continue;
            }
            if("servercode".equals(name)){
            	try{
            		// A value that is not an integer, such as 12a, stores -1 instead of failing
            		// the parse.
            		slot.setPosition(Integer.parseInt(rader.nextString()));
            	}catch(NumberFormatException e){
            		slot.setPosition(-1);
            	}
            	continue;
            }
            if("code".equals(name)){
            	try{
            		slot.setRequestId(Integer.parseInt(rader.nextString()));
            	}catch(NumberFormatException e){
            		slot.setRequestId(-1);
            	}
            	continue;
            }
            // states also sets the ready flag, so when created and states both appear the later
            // one wins; created true followed by states 500 leaves ready false.
            if("states".equals(name)){
            	slot.setReady(rader.nextString().equals("200"));
            	continue;
            }
            //Record the object to list
            // A value that is not an array is skipped below; an error inside the array fails the
            // parse, since the reader is then partway into the value.
            if(key!=null && name.equals(key) && rader.peek() == JsonToken.BEGIN_ARRAY){
                try {
                    slot.setSource(modelParser.parseList(rader));
                    continue;
                } catch (ParseException2 e) {
                    e.printStackTrace();
                    throw e;
                }catch (IllegalStateException e) {
                    throw e;
				}
            }
            if(name.equals("Error")) {
                // error entries are skipped like any other unhandled key
            }
            rader.skipValue();
        }
        rader.endObject();
	    return slot;
	    
	}
	
    public ResultParser(ReaderEntityParser<T> modelParser, String key){
        this.modelParser = new ModelListParser<T>(modelParser);
        this.key = key;
    }

}
