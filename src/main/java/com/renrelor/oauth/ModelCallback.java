package com.renrelor.oauth;

import com.renrelor.model.ModelItem;

/**
 * 对象加载回调
 * 
 * @param <T>
 *            Model Class
 */
public interface ModelCallback<T extends ModelItem> extends ResponseListener<T> {
}
