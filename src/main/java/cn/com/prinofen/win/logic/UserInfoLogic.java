/*
 * Sends username and portrait updates and reflects their results locally. Each request id is kept
 * in nameRequestId or portraitRequestId and compared in the callbacks, so only the latest request
 * of each kind is recognised. On success the new value is written to the stored UserSchool and the
 * current Friend. setState reports progress with a first argument of 0 for names and 1 for
 * portraits; the second is 1 when a request starts, 2 on success and 3 on failure. pendingNames
 * exists only between onAttach and onDetach, so updateUsername must run while the instance is
 * attached.
 */
package cn.com.prinofen.win.logic;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.PostResult;
import cn.com.prinofen.win.models.UserSchool;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.oauth.ModelCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 修改用户信息，包括用户名，用户头像
 *
 */
public final class UserInfoLogic extends ServiceLogic implements ModelCallback {
	WinContext context;
	int nameRequestId, portraitRequestId;
	/**
	 * Maps each request id to the name sent with it, so the name can be applied when the matching
	 * success arrives.
	 */
	HashMap<Integer, String> pendingNames;

	/**
	 * 名称修改成功：请求成功且 pendingNames 中有该请求的新名称
	 * 否则名称修改失败
	 */
	@Override
	public final void onSuccess(final int requestId, final Object result) {
		ModelItem item = (ModelItem) result;
		if (nameRequestId == requestId) {
			if (item instanceof PostResult
					&& ((PostResult) item).isSuccess()) {
				// Looked up by request id; this is null if the entry is already gone, and that
				// case is reported as a failure.
				final String newUserName = pendingNames.get(nameRequestId);
				final Friend user = WinContext.getInstance().getLogicRegistry()
						.getAccountManager().getFriend();
				
				final  UserSchool school =WinContext.getInstance().getLogicRegistry()
						.getAccountManager().getUserSchool();
				if (newUserName != null) {
					//修改本地数据库用户名
					if(school != null){
						school.setUserName(newUserName);
						WinContext.getInstance().getLogicRegistry()
						.getAccountManager().saveUserSchool(school);
					}
					
					if (user != null) {
						user.setNickname(newUserName);
						// The updated Friend is passed when one exists; otherwise only the new
						// name string is passed.
						setState((byte) 0, (byte) 2, user);
					} else {
						setState((byte) 0, (byte) 2,
								newUserName);
					}
				} else {
					setState((byte) 0, (byte) 3,
							new Exception(context.getResources().getString(
									R.string.username_update_fail)));
				}
			} else {
				setState((byte) 0, (byte) 3,
						new Exception(context.getResources().getString(
								R.string.username_update_fail)));
			}
			// The entry is removed on every outcome of a matching response, so the map does not
			// keep growing.
			pendingNames.remove(nameRequestId);
		} else if (portraitRequestId == requestId) {
			if (item instanceof PostResult
					&& ((PostResult) item).isSuccess()) {
				PostResult pResult = (PostResult) item;
				final Friend user = WinContext.getInstance().getLogicRegistry()
						.getAccountManager().getFriend();
				final UserSchool school = WinContext.getInstance().getLogicRegistry()
						.getAccountManager().getUserSchool();
				// A successful post whose result is not a Photo is still reported as a portrait
				// failure.
				if (pResult.getResult() instanceof Photo) {
					Photo portrait = (Photo) pResult.getResult();
					if(school !=null){
						//更新本地数据库头像
						school.setPortrait(portrait.getResource());
						WinContext.getInstance().getLogicRegistry()
								.getAccountManager().saveUserSchool(school);
						
					}
					if (user != null) {
						user.setPortraitResource(portrait
								.getResource());
						setState((byte) 1,
								(byte) 2, user);
					} else {
						setState((byte) 1, (byte) 2,
								portrait);
					}
				} else {
					setState((byte) 1, (byte) 3,
							new Exception(context.getResources().getString(
									R.string.user_portaint_update_fail)));
				}
			} else {
				setState((byte) 1, (byte) 3,
						new Exception(context.getResources().getString(
								R.string.user_portaint_update_fail)));
			}
		}

	}

	@Override
	protected final void onAttach(final WinContext context) {
		this.context = context;
		pendingNames = new HashMap<Integer, String>();
	}

	/**
	 * 改名
	 */
	public final void updateUsername(final String newUserName) {
		setState((byte) 0, (byte) 1, null);
		nameRequestId = WinContext.getInstance().getNotificationManager()
				.updateProfile(newUserName, this);
		// Stored only after the id is assigned, keyed by that id so onSuccess can find it.
		pendingNames.put(nameRequestId, newUserName);
	}

	/**
	 * 上传头像
	 */
	public final void uploadPortrait(final File avatar) {
		setState((byte) 1, (byte) 1, null);
		try {
			FileInputStream fs = new FileInputStream(avatar);
			portraitRequestId = WinContext.getInstance()
					.getNotificationManager().updatePortrait(fs, this);
		} catch (FileNotFoundException e) {
			// No request is sent in this case, so portraitRequestId keeps its previous value.
			setState((byte) 1, (byte) 3, e);
		}
	}

	@Override
	public final void onError(final int requestId, final ApiException e) {
		if (nameRequestId == requestId) {
			setState((byte) 0, (byte) 3, e);
			pendingNames.remove(nameRequestId);
		} else if (portraitRequestId == requestId) {
			setState((byte) 1, (byte) 3, e);
		}

	}

	@Override
	protected final void onDetach() {
		pendingNames.clear();
		pendingNames = null;
	}

}
