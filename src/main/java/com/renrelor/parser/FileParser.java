/*
 * Saves a response body to a file in the cache under the resource's path and returns that File.
 * When the callback is a ModelCallback2 the save goes through saveWithProgress, which is also
 * given the entity's content length; otherwise it goes through plain save. The gzip path wraps the
 * content in a GZIPInputStream before either save. The entity is consumed after the save returns.
 */
package com.renrelor.parser;

import com.renrelor.cache.Cache;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.Resource;
import com.renrelor.oauth.FileCallback;
import com.renrelor.oauth.ModelCallback2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

public final class FileParser implements EntityParser {
	private Cache storage;
	private Resource resource;

	@Override
	public final Object parse(HttpEntity entity, FileCallback callback) throws IOException,
			ParseException2, ApiException2 {
		File file = callback instanceof ModelCallback2 ? saveStream(entity.getContent(), entity.getContentLength(),
				(ModelCallback2)callback) : saveToFile(entity.getContent());
		entity.consumeContent();
		return file;
	}

	@Override
	public final Object parseGzip(HttpEntity entity, FileCallback callback) throws IOException,
			ParseException2, ApiException2 {
		// The length passed here is that of the compressed entity, so it can differ from the
		// number of unzipped bytes the stream yields.
		File file = callback instanceof ModelCallback2 ? saveStream(new GZIPInputStream(entity.getContent()),
						entity.getContentLength(), (ModelCallback2)callback) : 
							saveToFile(new GZIPInputStream(entity.getContent()));
		entity.consumeContent();
		return file;
	}
	
	public FileParser(Resource resource, Cache storage){
		this.resource = resource;
		this.storage = storage;
	}

	private File saveStream(InputStream stream, long l, ModelCallback2 callback) throws IOException
    {
        return storage.saveWithProgress(resource.getPath(), stream, l, callback);
    }

    private File saveToFile(InputStream stream) throws IOException
    {
        return storage.save(resource.getPath(), stream);
    }

}
