package com.renrelor.cache;

import com.renrelor.oauth.ModelCallback2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple cache that stores files in a local directory.
 * 
 */
public interface Cache {

	/**
	 * True when the entry for this key is present in the cache.
	 */
	public boolean exists(String url);

	public File fileFor(String url);

	public InputStream openStream(String url) throws IOException;

	public File save(String url, InputStream is) throws IOException;

	/**
	 * Like save, but reports progress to callback while writing.
	 */
	public File saveWithProgress(String url, InputStream is, long length,
			ModelCallback2 callback) throws IOException;

	public void remove(String url);

	/**
	 * Remove all the files from the cache.
	 */
	public void clear();

}
