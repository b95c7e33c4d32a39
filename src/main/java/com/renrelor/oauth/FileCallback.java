/*
 * Callback contract reporting progress, a finished File, or an ApiException, the last two keyed by
 * request id.
 */
package com.renrelor.oauth;

import com.renrelor.exception.ApiException;

import java.io.File;

public interface FileCallback<T> {
    public void onProgress(Object progress);

    public void onComplete(int requestId, File file);

    public void onError(int requestId, ApiException apiException);
}
