/*
 * Fetches the system notice and applies it. The status message goes to the status notifier, and a
 * non-empty domain replaces AppConstants.ServerConfig.feixinUrl. A version newer than the one
 * ApiUriLogic has stored starts a config fetch. setState is called with 2 as its first argument;
 * the second is 1 when the request starts, 2 on success and 3 on error. Only a response whose id
 * matches the last fetchNotify request is handled.
 */
package cn.com.prinofen.win.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.fastJson.SystemNotify;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.oauth.ModelCallback;

public final class SystemNotifyLogic extends ServiceLogic implements
		ModelCallback {
	private Context context;
	private int notifyRequestId = 0;

	@Override
	public final void onSuccess(final int requestId, final Object result) {
		final ModelItem item = (ModelItem) result;
		if (requestId == notifyRequestId) {
			if (item instanceof SystemNotify) {
				final SystemNotify systemNotify = (SystemNotify) item;
				if (systemNotify != null) {
					WinContext
							.getInstance()
							.getLogicRegistry()
							.getStatusNotifier()
							.setStatusMessage(systemNotify
									.getStatusMessage());
					setState((byte) 2, (byte) 2, systemNotify);
					//发布最新接口地址后，更新接口
					if(!TextUtils.isEmpty(systemNotify.getDomain())){
						AppConstants.ServerConfig.feixinUrl = systemNotify.getDomain();
					}
					//发布新版本
					final int local = WinContext.getInstance().getLogicRegistry().getApiUriLogic().getVersion();
					// A missing or non-numeric version counts as not newer, so the config is
					// fetched again only for a numeric version above the local one, for example
					// "105" against 100.
					if(SystemNotifyLogic.isNewerVersion(systemNotify.getVersion(), local)){
						WinContext.getInstance().getLogicRegistry().getApiUriLogic().fetchConfig();
						final String version = systemNotify.getVersion();
						int newVersion = 0;
						try {
							newVersion = Integer.parseInt(version);
						} catch (NumberFormatException e) {
							// 解析失败时使用 0
						}
						// ApiUriLogic persists this version when it handles the config response,
						// so it becomes the local version only at that point.
						WinContext.getInstance().getLogicRegistry().getApiUriLogic().setVersion(newVersion);
					}
				}
			}
		}

	}

	@Override
	protected final void onAttach(final WinContext context) {
		this.context = context;
	}

	/**
	 * 获取系统提示
	 */
	public final void fetchNotify() {
		setState((byte) 2, (byte) 1, null);
		notifyRequestId = WinContext.getInstance().getNotificationManager()
				.getNotification(this);
	}

	@Override
	protected final void onDetach() {

	}


	
	private static boolean isNewerVersion(String newversion, int localversion){
		boolean result = false;
		if(!TextUtils.isEmpty(newversion)){
			try {
			int newDate = Integer.parseInt(newversion);
			Log.d("systemNotify","newDate");
			if(newDate > localversion){
				result = true;
			}
			} catch (NumberFormatException e) {
				Log.d("systemNotify","version to number fail!");
			}
		}
		return result;
	}

	@Override
	public final void onError(int requestId, ApiException e) {
		if (requestId == notifyRequestId) {
			setState((byte) 2, (byte) 3, e);
		}

	}
}
