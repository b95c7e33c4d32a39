/*
 * A FileCallback specialised to StoreStatus, adding no methods of its own.
 */
package com.renrelor.oauth;

import com.renrelor.model.StoreStatus;

public interface ModelCallback2 extends FileCallback<StoreStatus> {

}
