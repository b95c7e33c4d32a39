package com.renrelor.oauth;

import com.renrelor.exception.ApiException;

import java.io.File;

/**
 * Callback for a typed result, a finished file, or an ApiException.
 */
public interface FileCallback<T> {
    public void onResult(T result);

    public void onFileSuccess(int requestId, File file);

    public void onError(int requestId, ApiException apiException);
}
