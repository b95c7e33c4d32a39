/*
 * Generic listener receiving either a typed result or an ApiException, each paired with the
 * request id.
 */
package com.renrelor.oauth;

import com.renrelor.exception.ApiException;

public interface ResponseListener<T> {
    /**
     * 处理请求结果
     */
    public void onSuccess(int requestId, T result);

    /**
     * 处理请求时遇到的错误
     */
    public void onError(int requestId, ApiException apiException);
}
