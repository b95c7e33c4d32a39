/*
 * Collects user actions in memory and later posts them as one signed batch. addTrack merges each
 * new action into an existing combinable entry or appends it, and submitTracks sends the whole
 * list with client version, platform and user id, then starts a fresh list. The list and context
 * are created in onAttach, so both methods need the logic attached first.
 */
package cn.com.prinofen.win.logic;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.signer.CredenceSigner;
import cn.com.prinofen.win.xmlbody.ActionCollectionSerializer;
import cn.com.prinofen.win.models.Action;
import cn.com.prinofen.win.models.ActionCollection;

import com.renrelor.exception.ApiException;
import com.renrelor.oauth.ApiRequest;
import com.renrelor.oauth.RequestManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class UserTrackLogic extends ServiceLogic {
	List<Action> actions;
	WinContext context;
	RequestManager requestManager;
	
	@Override
	protected final void onAttach(final WinContext context){
		this.actions = new ArrayList<Action>();
		this.context = context;
		requestManager=context.getRequestManager();
	}

	@Override
	protected final void onDetach() {

	}


	/**
	 * 记录一次操作，可合并的记录累加数值
	 * @param fid
	 * @param tid
	 * @param t
	 */
	public final void addTrack(final int fid,final int tid,final int t) {
	    Log.d("UserTarckLogic--addTrack", "fid:"+fid+"  tid:"+tid+"  value:"+1+"  type:"+t);
		Action action = new Action(fid, tid, 1, t);
		// Only the first entry whose canCombine accepts the new action receives its value of 1;
		// e.g. if the entry from a first call combines with a second call, the list keeps one
		// entry and the second call only reaches addValue.
		for(Action ec : actions)
			if(ec.canCombine(action))
			{
				ec.addValue(action.getValue());
				return ;
			}
		actions.add(new Action(fid, tid, 1, t));
	}

	/**
	 * 提交收集的操作记录
	 */
	public final void submitTracks(){
		// An empty list sends nothing.
		if(actions.size() > 0){
			List<Action> ecTrack = actions;
			// A second submit before the answer must not post the same actions again.
			actions = new ArrayList<Action>();
			ApiRequest request = new ApiRequest(URI.create(AppConstants.ServerConfig.trackUrl)) {
				
				// Both callbacks are empty, and the swapped-out list is not put back, so a failed
				// post does not return its actions to the queue.
				@Override
				public final void onSuccess(int id, Object result) {
				}
				
				@Override
				public final void onError(int id, ApiException e) {
				}
			};
			ActionCollection c = new ActionCollection(ecTrack);
			c.setClientVersion(getAppVersion());
			c.setPlatform(AppConstants.UrlTemplates.defaultType);
			c.setUid(context.getLogicRegistry().getAccountManager().getUserIdAsInt());
			ActionCollectionSerializer collectionEntity = new ActionCollectionSerializer(c);
			requestManager.addTask(request.buildSignedRequest(collectionEntity,new CredenceSigner()));
		}
		
	}


	private String getAppVersion() {
		// Returns the package versionName, or "" when it is null, empty or the lookup throws.
		String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
                if(version != null &&version.length() > 0){
                	return version;
                }else{
                	version = "";
                }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
		return version;
    }
}
