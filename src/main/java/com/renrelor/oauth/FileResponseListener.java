/*
 * Narrows ResponseListener to File results, redeclaring its success and error methods for that
 * type.
 */
package com.renrelor.oauth;

import com.renrelor.exception.ApiException;

import java.io.File;

public interface FileResponseListener extends ResponseListener<File> {
    public void onSuccess(int requestId, File file);

    public void onError(int requestId, ApiException apiException);
}
