/*
 * Keeps one download per Resource. requestResource either joins a download already in pending or
 * builds a FileDownloadRequest. When that request completes, it first removes its entry from
 * pending; the PendingDownload then flags each waiting Resource, notifies the observers and calls
 * the callbacks. pending is the lock for the map and for every callback list; notifyLock only
 * guards the Observable pair. Finished files are read back through the cache by path for bitmaps,
 * streams and uris.
 */
package com.renrelor.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.renrelor.cache.Cache;
import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.oauth.DownloadTask;
import com.renrelor.oauth.FileDownloadRequest;
import com.renrelor.oauth.ModelCallback2;
import com.renrelor.oauth.RequestManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * 图片加载器: downloads a Resource through the RequestManager into the file cache under the
 * resource's path, then notifies the observers with the Resource (on the worker thread) and sets
 * its flag group 2 to 2 (stored); a failed download sets it to 1. Bitmaps are decoded from the
 * cached file.
 */
public class ResourceManager extends Observable {

	protected Cache cache;
	protected RequestManager requestManager;

	/**
	 * Downloads under way, by resource. A request for a resource already being fetched joins it.
	 */
	private final Map<Resource, PendingDownload> pending = new HashMap<Resource, PendingDownload>();
	/** Keeps setChanged and notifyObservers of two workers from interleaving. */
	private final Object notifyLock = new Object();

	public ResourceManager(Cache cache, RequestManager requestManager) {
		this.cache = cache;
		this.requestManager = requestManager;
	}

	/**
	 * True when the resource's file is in the cache.
	 */
	public boolean isCached(Resource resource) {
		return cache.exists(resource.getPath());
	}

	/**
	 * Decodes the cached file of the resource; null when the file is not an image.
	 */
	public Bitmap getBitmap(Resource resource) throws ApiException {
		return decode(getCacheFile(resource));
	}

	/**
	 * Decodes a local image file given by a file URI (a picked or taken photo).
	 */
	public Bitmap getBitmap(Uri uri) throws ApiException {
		return decode(new File(uri.getPath()));
	}

	private static Bitmap decode(File file) throws ApiException {
		// A missing or non-regular file becomes an ApiException wrapping FileNotFoundException,
		// which callers can tell apart from the null of an undecodable file.
		if (!file.isFile()) {
			throw new ApiException(new FileNotFoundException(file.getPath()));
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * Starts downloading the resource; observers are told when it is stored.
	 * 
	 * @return the request id
	 */
	public int requestResource(Resource resource) throws URISyntaxException {
		return requestResource(resource, null);
	}

	/**
	 * Starts downloading the resource; the callback gets the progress, then the file or the error.
	 * 
	 * @return the request id, which the callback's calls carry
	 */
	public int requestResource(final Resource resource, ModelCallback2 callback) throws URISyntaxException {
		final PendingDownload download;
		synchronized (pending) {
			// The lookup is by Resource equality, while join keeps each distinct instance, so
			// equal resources from different rows share one download and each instance is flagged
			// and notified.
			PendingDownload running = pending.get(resource);
			if (running != null) {
				running.join(resource, callback);
				return running.requestId;
			}
			download = new PendingDownload();
			download.join(resource, callback);
			FileDownloadRequest request = new FileDownloadRequest(resource, cache, download) {
				@Override
				public void onSuccess(int requestId, File file) {
					// finish takes the entry out of pending before anyone is told, so a request
					// made from inside a callback starts a new download instead of joining this
					// finished one.
					finish(resource).onComplete(requestId, file);
				}

				@Override
				public void onError(int requestId, ApiException e) {
					finish(resource).onError(requestId, e);
				}
			};
			download.task = request.createRequest();
			download.requestId = request.getRequestId();
			// The entry is in the map before the lock is let go, so a second caller joins rather
			// than starting its own task.
			pending.put(resource, download);
		}
		// The task is queued outside the lock, so a slow addTask does not hold up other callers.
		requestManager.addTask(download.task);
		return download.requestId;
	}

	private PendingDownload finish(Resource resource) {
		synchronized (pending) {
			return pending.remove(resource);
		}
	}

	/**
	 * The callbacks given for the resource's download are no longer called; the download itself
	 * goes on and its observers are still notified.
	 */
	public void release(Resource resource) {
		synchronized (pending) {
			PendingDownload download = pending.get(resource);
			if (download != null) {
				download.callbacks.clear();
			}
		}
	}

	/**
	 * The cache file under this name, whether or not it exists.
	 */
	public File getCacheFile(String name) {
		return cache.fileFor(name);
	}

	public File getCacheFile(Resource resource) {
		return cache.fileFor(resource.getPath());
	}

	/**
	 * The cached data of the resource, or null when it is not cached.
	 */
	public InputStream getInputStream(Resource resource) {
		try {
			return cache.openStream(resource.getPath());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A file URI for the cache file under this path.
	 */
	public Uri getUri(String path) {
		return Uri.fromFile(cache.fileFor(path));
	}

	public void removeFile(String name) {
		cache.remove(name);
	}

	/**
	 * Removes every cached file.
	 */
	public void clear() {
		cache.clear();
	}

	/**
	 * One download and those waiting for it: the Resource instances to notify and the callbacks.
	 * It is itself the download's progress listener and passes progress on to the callbacks.
	 */
	private final class PendingDownload implements ModelCallback2 {
		final List<Resource> resources = new ArrayList<Resource>();
		final List<ModelCallback2> callbacks = new ArrayList<ModelCallback2>();
		DownloadTask<?> task;
		int requestId;

		void join(Resource resource, ModelCallback2 callback) {
			if (!hasInstance(resource)) {
				resources.add(resource);
			}
			// A callback given twice is called once; a null callback, as from
			// requestResource(Resource), adds nothing.
			if (callback != null && !callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}

		private boolean hasInstance(Resource resource) {
			for (Resource r : resources) {
				// Identity, not equals: every distinct instance must get its own flag and
				// notification.
				if (r == resource) {
					return true;
				}
			}
			return false;
		}

		private List<ModelCallback2> callbacks() {
			synchronized (pending) {
				// Copied under the pending lock, since release may clear the list while a worker
				// walks it.
				return new ArrayList<ModelCallback2>(callbacks);
			}
		}

		@Override
		public void onProgress(Object progress) {
			for (ModelCallback2 callback : callbacks()) {
				callback.onProgress(progress);
			}
		}

		@Override
		public void onComplete(int requestId, File file) {
			for (Resource resource : resources) {
				// The flag is set before observers run, so an observer already sees the resource
				// marked as stored.
				resource.setFlagBits((byte) 2, (byte) 2);
				synchronized (notifyLock) {
					// notifyObservers does nothing unless setChanged came first, and it clears the
					// changed mark. Without notifyLock, one worker could clear another's mark, and
					// that notification would be lost.
					setChanged();
					notifyObservers(resource);
				}
			}
			for (ModelCallback2 callback : callbacks()) {
				callback.onComplete(requestId, file);
			}
		}

		@Override
		public void onError(int requestId, ApiException e) {
			for (Resource resource : resources) {
				// Observers are not notified on failure; only the flag and the callbacks tell of
				// it.
				resource.setFlagBits((byte) 2, (byte) 1);
			}
			for (ModelCallback2 callback : callbacks()) {
				callback.onError(requestId, e);
			}
		}
	}
}
