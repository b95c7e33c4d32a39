package com.renrelor.api;

import android.content.Context;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.oauth.ApiRequest;
import com.renrelor.oauth.ModelCallback;
import com.renrelor.oauth.RequestManager;
import com.renrelor.oauth.ResponseListener;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Base of an API client: requests go to the RequestManager, and each call's callback is kept
 * (weakly) under its task id until the result or the error arrives. A cancelled request's result
 * is dropped.
 */
public abstract class BaseApi {

	protected RequestManager requestManager;
	protected Context context;

	/**
	 * Weak references, so a pending request does not keep a screen's callback alive. Entries whose
	 * callback is gone stay until clearCache or until their result arrives.
	 */
	private final Map<Integer, WeakReference<ModelCallback<ModelItem>>> callbacks = new HashMap<Integer, WeakReference<ModelCallback<ModelItem>>>();

	public BaseApi(RequestManager requestManager, Context context) {
		this.requestManager = requestManager;
		this.context = context;
	}

	/**
	 * Registers the callback of the task; call it before the task is queued.
	 */
	protected void putCallback(WeakReference<ModelCallback<ModelItem>> callback, int taskId) {
		// Register before the task is queued: a result that arrives first finds no entry and is
		// dropped.
		synchronized (callbacks) {
			callbacks.put(taskId, callback);
		}
	}

	/**
	 * The result of this request will not reach its callback.
	 */
	public void cancelRequest(int requestCode) {
		synchronized (callbacks) {
			// The key is the task id, the same as the requestCode the result arrives with.
			callbacks.remove(requestCode);
		}
	}

	/**
	 * No pending request reaches its callback.
	 */
	public void cancelRequests() {
		synchronized (callbacks) {
			callbacks.clear();
		}
	}

	/**
	 * Pending requests of this callback no longer reach it.
	 */
	public void unregisterListener(ModelCallback<?> callback) {
		synchronized (callbacks) {
			Iterator<WeakReference<ModelCallback<ModelItem>>> it = callbacks.values().iterator();
			while (it.hasNext()) {
				// Compared by identity, not by equals.
				if (it.next().get() == callback) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Drops the entries whose callback has been collected.
	 */
	public void clearCache() {
		synchronized (callbacks) {
			Iterator<WeakReference<ModelCallback<ModelItem>>> it = callbacks.values().iterator();
			while (it.hasNext()) {
				if (it.next().get() == null) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Unregisters the task's callback and returns it, if this request's callback is still the one
	 * registered and still alive.
	 */
	private ModelCallback<ModelItem> takeCallback(int taskId, WeakReference<ModelCallback<ModelItem>> callback) {
		synchronized (callbacks) {
			// The entry must hold this very reference. A newer request registered under the same
			// task id replaces it, and the older request's result is then dropped.
			if (callback == null || callbacks.get(taskId) != callback) {
				return null;
			}
			// Removed before the call, so each registration gets one result or one error, never
			// both.
			callbacks.remove(taskId);
		}
		// Read outside the lock; null when the callback has been collected, and the result is then
		// dropped.
		return callback.get();
	}

	/**
	 * A request that hands its result or error to its registered callback.
	 */
	public class CallbackRequest<T extends ModelItem> extends ApiRequest {

		private WeakReference<ModelCallback<ModelItem>> callback;

		public CallbackRequest(URI uri, WeakReference<ModelCallback<ModelItem>> callback) {
			super(uri);
			this.callback = callback;
		}

		public CallbackRequest(int method, URI uri, List<NameValuePair> params,
				WeakReference<ModelCallback<ModelItem>> callback) {
			super(method, uri, params);
			this.callback = callback;
		}

		public CallbackRequest(URI uri, List<NameValuePair> params, WeakReference<ModelCallback<ModelItem>> callback) {
			super(uri, params);
			this.callback = callback;
		}

		public CallbackRequest(URI uri, List<NameValuePair> params, InputStream content,
				WeakReference<ModelCallback<ModelItem>> callback) {
			super(uri, params, content);
			this.callback = callback;
		}

		public CallbackRequest(URI uri, InputStream content, WeakReference<ModelCallback<ModelItem>> callback) {
			super(uri, content);
			this.callback = callback;
		}

		public CallbackRequest(URI uri, List<NameValuePair> params, InputStream content, String contentFieldName,
				WeakReference<ModelCallback<ModelItem>> callback) {
			super(uri, params, content, contentFieldName);
			this.callback = callback;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void onSuccess(int requestCode, Object result) {
			// The callback is called as a ResponseListener, so every callback registered must
			// implement it.
			ModelCallback<ModelItem> cb = takeCallback(requestCode, callback);
			if (cb != null) {
				((ResponseListener) cb).onSuccess(requestCode, result);
			}
		}

		@Override
		public void onError(int requestCode, ApiException e) {
			ModelCallback<ModelItem> cb = takeCallback(requestCode, callback);
			if (cb != null) {
				// Reached at most once per registration, since takeCallback removed the entry.
				cb.onError(requestCode, e);
			}
		}
	}
}
