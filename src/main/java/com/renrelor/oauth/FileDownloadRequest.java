/*
 * Wraps a Resource in a DownloadTask whose results are cast to File and passed to this object's
 * own onSuccess or onError, tagged with the id returned by submit(). Subclasses supply those
 * FileResponseListener methods. createRequest also attaches a FileParser built from the resource
 * and the Cache, plus the ModelCallback2 when one was given.
 */
package com.renrelor.oauth;

import com.renrelor.cache.Cache;
import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.parser.FileParser;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpRequest;

public  abstract class FileDownloadRequest implements FileResponseListener{

    private Resource resource;
    private URI uri;
    private Cache httpTransport;
    /**
     * Stays 0 until createRequest runs; after that it holds the value from the latest submit()
     * call.
     */
    private int requestId;
    private  ModelCallback2 listener;

    /**
     * resource.toUri() may throw URISyntaxException, which escapes the constructor; listener stays
     * null here, so createRequest skips setListener.
     */
    public FileDownloadRequest(Resource resource, Cache transport) throws URISyntaxException {
        this.resource = resource;
        this.uri = resource.toUri();
        this.httpTransport = transport;
    }

    public FileDownloadRequest(Resource resource, Cache transport, ModelCallback2 listener) throws URISyntaxException {
        this.resource = resource;
        this.uri = resource.toUri();
        this.httpTransport = transport;
        this.listener = listener;
    }

    public final int getRequestId()
    {
        return this.requestId;
    }

    public final DownloadTask<File> createRequest()
    {
        DownloadTask<File> request = new DownloadTask(uri) {
            @Override
            public final void onRequest(HttpRequest httpRequest) {
            }

            @Override
            public final void onResult(Object object) {
                // The task hands back a plain Object, so the cast relies on the FileParser result
                // being a File.
                File file=(File)object;
                FileDownloadRequest.this.onSuccess(FileDownloadRequest.this.requestId,file);
            }

            @Override
            public final void onError(ApiException e) {
                FileDownloadRequest.this.onError(FileDownloadRequest.this.requestId, e);
            }
        };
        // The id is taken from submit() before the listener and parser are attached, so callbacks
        // carry this value.
        this.requestId = request.submit();
        if(listener!=null)
        {
            request.setListener(listener);
        }
        request.setParser(new FileParser(resource, httpTransport));

        return request;
    }
}
