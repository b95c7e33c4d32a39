package com.renrelor.xmlbody;

import com.renrelor.exception.ApiException2;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.json.JSONException;

/**
 * Base for request bodies that carry a typed payload; payload may stay null when the no-argument
 * constructor is used.
 */
public abstract class RequestBody<T> {
    protected T payload;

    public RequestBody(T payload) {
        this.payload = payload;
    }
    
    public RequestBody(){}

    /**
     * Turns the payload into an {@link HttpEntity}.
     * 
     * @return an {@link HttpEntity} instance
     * @throws IOException on IO error
     */
    public abstract HttpEntity toHttpEntity() throws IOException, ApiException2, JSONException;

}
