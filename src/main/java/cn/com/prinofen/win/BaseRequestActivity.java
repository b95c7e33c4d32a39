/*
 * Base class for activities that receive model callbacks. onSuccess and onError each post a
 * runnable to the UI thread that takes no action, and onDestroy unregisters the activity from the
 * notification manager before calling the superclass.
 */
package cn.com.prinofen.win;

import cn.com.prinofen.win.app.WinContext;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.oauth.ModelCallback;

/**
 * 异步活动基类
 */
public abstract class BaseRequestActivity extends BaseActivity implements ModelCallback{
	
	@Override
	public final void onSuccess(final int requestId, final Object data) {
		// Non-null data that is not a ModelItem makes this cast throw on the calling thread,
		// before anything is posted.
		final ModelItem item = (ModelItem) data;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (!BaseRequestActivity.this.isFinishing()) {
					// 不处理返回结果
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// Unregistering here stops notifications from reaching the activity once it is destroyed.
		WinContext.getInstance().getNotificationManager().unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public final void onError(final int requestId, final ApiException e) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (!BaseRequestActivity.this.isFinishing()) {
					// 不处理错误
				}
			}
		});
	}
	
}
