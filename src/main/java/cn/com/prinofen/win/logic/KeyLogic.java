/*
 * Stores the key string taken from a CKey result. Other results and errors are ignored, an empty
 * key is read back as null, and detach clears it.
 */
package cn.com.prinofen.win.logic;

import android.text.TextUtils;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.CKey;

import com.renrelor.oauth.ModelCallback;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;

/**
 * 
 * <p>
 * Key
 */
public final class KeyLogic extends ServiceLogic implements ModelCallback {

	/** service层获得的key */
	private String key;

	@Override
	public final void onSuccess(final int callid, final Object obj) {
		ModelItem modelItem = (ModelItem) obj;
		if (modelItem instanceof CKey) {
			CKey cKey = (CKey) modelItem;
			key = cKey.getC();
		}

	}

	/** 获取key */
	public final String getKey() {
		// Both null and "" yield null, so callers need to check for null only.
		if (TextUtils.isEmpty(key)) {// 为空则返回null
			return null;
		}
		return key;
	}

	@Override
	protected final void onAttach(WinContext hostContext) {
	}

	@Override
	protected final void onDetach() {
		key = null;

	}

	@Override
	public final void onError(final int position, final ApiException e) {

	}

}
