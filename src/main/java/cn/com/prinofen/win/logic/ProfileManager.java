/*
 * Holds the logged-in user's profile: it loads, saves, refreshes and uploads profile data through
 * the shared API client and keeps the latest MFUserInfo both in memory and in preferences. Each
 * request stores its id so onSuccess and onError can route by sequence. Results go out through
 * setState with source 4 for the profile, 8 for saving, 6 for refresh, 10 for portraits and 2 for
 * city selection. A successful save or portrait upload also reports source 4 again with the
 * updated profile.
 */
package cn.com.prinofen.win.logic;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.prinofen.win.app.PrinofenApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.City;
import cn.com.prinofen.win.models.LoginInfo;
import cn.com.prinofen.win.models.MFUserInfo;
import cn.com.prinofen.win.models.fastJson.MFPortrait;
import cn.com.prinofen.win.models.fastJson.MFTendto;
import cn.com.prinofen.win.models.fastJson.SingleItem;

import com.alibaba.fastjson.JSONObject;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.oauth.ModelCallback;
import com.renrelor.util.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 用户信息管理, 保存/清除/查询用户信息
 */
public final class ProfileManager extends ServiceLogic implements ModelCallback {

	private WinContext core;
	private PrinofenApi client;
	private SharedPreferences prefs;

	private int profileRequestId;
	private int saveRequestId = 0;
	private int updateRequestId;
	private int portraitRequestId;

	/**
	 * Current profile, loaded lazily from preferences; pendingUserInfo holds the object sent by
	 * saveUserInfo until its response arrives.
	 */
	private MFUserInfo userInfo;
	private MFUserInfo pendingUserInfo;
	private String userId;

	@Override
	protected void onAttach(WinContext applicationContext) {
		core = applicationContext;
		client = applicationContext.getNotificationManager();
		prefs = applicationContext.getPreferences();

		// 拿到登录的账号
		LoginInfo loginInfo = PreferenceStore.load(prefs, LoginInfo.class);
		// A saved login must exist here; its user id is read before any profile request.
		userId = loginInfo.getUserId();

		// 拉取用户信息
		if (!TextUtils.isEmpty(WinContext.getInstance().getLogicRegistry().getAccountManager().getUserId())) {
			// The profile is fetched from the server only when AccountManager reports a logged-in
			// user id.
			loadUserInfo(true);
		}

		// 记录
		userInfo = getUserInfo();
	}

	@Override
	protected void onDetach() {
		userInfo = null;
		pendingUserInfo = null;
	}

	/**
	 * 缓存用户信息到内存和本地
	 * 
	 * @param userInfo
	 */
	private void cacheUserInfo(MFUserInfo userInfo) {
		// Null is ignored, so an empty response never erases the cached profile.
		if (userInfo != null) {
			//把最新对象保存在本地
			PreferenceStore.save(prefs, userInfo);
			this.userInfo = userInfo;
		}
	}

	/**
	 * 获取用户信息
	 * 
	 * @return
	 */
	public MFUserInfo getUserInfo() {
		if (userInfo == null) {
			userInfo = PreferenceStore.load(prefs, MFUserInfo.class);
		}

		return userInfo;
	}

	/**
	 * 设置用户ID
	 * 
	 * @param userId
	 */
	public void setUserId(final String userId) {
		// An empty id is ignored and an existing id is never overwritten; with no profile yet, a
		// new one holding only the id is made in memory and not saved.
		if (!TextUtils.isEmpty(userId)) {
			if (userInfo == null) {
				userInfo = new MFUserInfo();
				userInfo.setUserId(userId);
			} else {
				if (TextUtils.isEmpty(userInfo.getUserId())) {
					userInfo.setUserId(userId);
				}
			}
		}
	}

	/**
	 * 清空用户信息
	 */
	public void clearUserInfo() {
		if (userInfo != null) {
			// After removal getUserInfo finds nothing saved until a new profile is cached.
			PreferenceStore.remove(prefs, userInfo);
			userInfo = null;
		}
	}

	/**
	 * 判断本地是否已经保存了用户ID
	 * 
	 * @return
	 */
	public boolean hasUserId() {
		MFUserInfo userInfo = getUserInfo();
		return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
	}

	/**
	 * 拉取用户信息
	 */
	public void loadUserInfo(final boolean isRefresh) {
		// Source 4 is reset to 0 before reporting; with isRefresh false and a profile in memory,
		// the cached copy is reported at once and no request is sent.
		setState((byte) 4, (byte) 0, null);
		if (userInfo != null && !isRefresh) {
			setState((byte) 4, (byte) 2, userInfo);
		} else {
			profileRequestId = client.getMfUserInfo(null, "0", this);
		}
	}

	/**
	 * 刷新用户信息
	 */
	public void updateProfile(String entityId, String enverType) {
		setState((byte) 6, (byte) 0, null);
		// The result is only reported under source 6; it is not cached and does not replace
		// userInfo.
		updateRequestId = client.getMfUserInfo(entityId, enverType, this);
	}

	/**
	 * 选择城市
	 * 
	 * @param city
	 */
	public void selectCity(final City city) {
		setState((byte) 2, (byte) 0, null);
		setState((byte) 2, (byte) 2, city);
	}

	/**
	 * 更新图片
	 * 
	 * @param portrait
	 */
	public void uploadPortrait(File portrait) {
		setState((byte) 10, (byte) 1, null);

		// A null file leaves source 10 at running with no request sent.
		if (portrait != null) {
			try {
				FileInputStream in = new FileInputStream(portrait);
				//拿到用户的ID
				portraitRequestId = client.uploadMfPortrait(in, getUserInfo().getUserId(), this);
			} catch (FileNotFoundException e) {
				setState((byte) 10, (byte) 3, e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存用户资料
	 * 
	 * @param userInfo
	 */
	public void saveUserInfo(final MFUserInfo userInfo) {
		pendingUserInfo = userInfo;

		JSONObject param = new JSONObject();
		// The tendto part goes out separately: a profile with tendto T becomes
		// {"find":T,"info":profile without tendto}, and T is put back on the same object
		// afterwards.
		MFTendto tendto = userInfo.getMfTendto();
		if (tendto != null) {
			userInfo.setMfTendto(null);
			param.put("find", tendto);
		}
		param.put("info", userInfo);
		String json = param.toJSONString();
		pendingUserInfo.setMfTendto(tendto);
		setState((byte) 8, (byte) 1, null);
		saveRequestId = client.setMfUserInfo(json, this);
	}

	@Override
	public void onSuccess(final int sequence, Object response) {
		ModelItem item = (ModelItem) response;
		if (sequence == profileRequestId) {
			if (item != null && item instanceof MFUserInfo) {
				userInfo = (MFUserInfo) item;
				cacheUserInfo(userInfo);
				setState((byte) 4, (byte) 2, userInfo);
			} else {
				setState((byte) 4, (byte) 3, null);
			}
		} else if (sequence == saveRequestId) {
			if (item != null && item instanceof SingleItem) {
				SingleItem  singleItem=(SingleItem)item;
				// The server's user id replaces the one in the pending profile before caching.
				pendingUserInfo.setUserId(singleItem.getUserId());

				//存储
				cacheUserInfo(pendingUserInfo);
				setState((byte) 8, (byte) 2, item);
				// Source 4 is reset and reported again so profile listeners see the saved data.
				setState((byte) 4, (byte) 0, null);
				setState((byte) 4, (byte) 2, pendingUserInfo);
				pendingUserInfo = null;
			}
		} else if (sequence == updateRequestId) {
			if (item != null && item instanceof MFUserInfo) {
				// Refresh results are forwarded only when they are MFUserInfo.
				setState((byte) 6, (byte) 2, (MFUserInfo) item);
			}
		} else if (sequence == portraitRequestId) {
			if (item instanceof MFPortrait) {
				MFPortrait portrait = (MFPortrait) item;
				setState((byte) 10, (byte) 2, null);
				setState((byte) 4, (byte) 1, null);

				// The cached profile's portrait fields take the uploaded sizes, and the middle
				// size also becomes the portrait resource.
				MFUserInfo info = getUserInfo();
				info.setSmallPortrait(portrait.getSmallPortrait());
				info.setBigPortrait(portrait.getBigPortrait());
				info.setMiddlePortrait(portrait.getMiddlePortrait());
				info.setPortraitResource(new Resource(portrait.getMiddlePortrait()));

				cacheUserInfo(info);
				setState((byte) 4, (byte) 2, info);
			} else {
				setState((byte) 10, (byte) 3, null);
			}
		}
	}

	@Override
	public void onError(int sequence, ApiException e) {
		if (sequence == profileRequestId) {
			setState((byte) 4, (byte) 3, e);
		} else if (sequence == saveRequestId) {
			setState((byte) 8, (byte) 3, e);
		} else if (sequence == updateRequestId) {
			setState((byte) 6, (byte) 3, e);
		} else if (sequence == portraitRequestId) {
			setState((byte) 10, (byte) 3, e);
		}
	}
}
