/*
 * Maps API names to URI paths and keeps the navigation version in SharedPreferences. fetchConfig
 * sends the stored version to the server. onSuccess saves any returned URIs through the navigation
 * DAO, rebuilds the map, and persists the version last given to setVersion. getApiUri fills the
 * map from the DAO when it is empty and builds a fallback path when a key has no entry. prefs is
 * set only in onAttach, so the version methods need an attached instance.
 */
package cn.com.prinofen.win.logic;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.fastJson.ApiUri;
import cn.com.prinofen.win.models.fastJson.AppConfigStatuts;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.oauth.ModelCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class ApiUriLogic extends ServiceLogic implements ModelCallback {
	private SharedPreferences prefs;
	private int version;
	private int configRequestId;
	private HashMap<String, String> apiUriMap = new HashMap<String, String>();

	@Override
	public final void onSuccess(int id, Object result) {
		final ModelItem item = (ModelItem) result;
		if (id == configRequestId && item != null
				&& item instanceof AppConfigStatuts) {
			final AppConfigStatuts appConfigStatuts = (AppConfigStatuts)item;
			ArrayList<ApiUri> uri = appConfigStatuts.getApiUris();
			if (uri != null && uri.size() > 0) {
				// The map is rebuilt from the list the DAO loads back, not from the response, so
				// it matches what was stored.
				WinContext.getInstance().getSessionInfo().getNavigationDao().saveNavigations(uri);
				updateApiUris(WinContext.getInstance().getSessionInfo().getNavigationDao()
						.loadNavigations());
			
			}
			
			//保持更新版本
				int version = this.version;
				// The version is written even when the response has no URIs, so the next
				// fetchConfig asks from the new version.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("navigation_version_key", version);
				editor.commit();
			
		}
	
	}

	@Override
	protected final void onAttach(final WinContext context) {
		prefs = context.getPreferences();
	}

	public final int getVersion(){
		// A stored 0 is treated like a missing key and replaced by the default.
		int result = prefs.getInt("navigation_version_key", 2013081511);
		if (result != 0){
			return result;
		}
		return 2013081511;
	}
	
	public final void fetchConfig() {
		configRequestId = WinContext
				.getInstance()
				.getNotificationManager()
				.getClientNavigation(
						String.valueOf(getVersion()),
						this);
	}

	@Override
	protected final void onDetach() {
		apiUriMap.clear();
	}

	@Override
	public final void onError(int id, ApiException e) {
	}

	private final void updateApiUris(final ArrayList<ApiUri> uris) {
		if(uris != null){
			apiUriMap.clear();
			for(final ApiUri apiUri :uris){
				// Names are trimmed before they are used as keys, but getApiUri looks keys up
				// exactly as given.
				apiUriMap.put(apiUri.getApiName().trim(), apiUri.getApiUri());
			}
		}
	}

	public final String getApiUri(String key) {
		if(apiUriMap.isEmpty()){
			final ArrayList<ApiUri> uris=WinContext.getInstance().getSessionInfo().getNavigationDao().loadNavigations();
			if(uris != null && uris.size() > 0){
				 updateApiUris(uris);
			}
		}
		Log.d("uri---->key:", "name === "+key);
		String uri = apiUriMap.get(key);
		Log.d("uri---->value:", "uri === "+uri);
		if(!TextUtils.isEmpty(uri)&&uri.indexOf("{userid}")!=-1){			
				uri = uri.replaceAll("\\{userid\\}", "\\%1\\$s");		
		}else if(TextUtils.isEmpty(uri)){
			Log.d("uri---->key:", "数据库不存在这个接口");
			// A key with no entry falls back to a fixed pattern: the key profile yields
			// api/user/profile.json.
			uri = "api/user/"+key+".json";
		}
		return uri;
	}
	public final void setVersion(int newversion){
		this.version = newversion;
	}

}
