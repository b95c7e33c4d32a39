/*
 * Keeps the signed-in account for the app: it restores a saved login on attach, runs login,
 * friend, school-posting and school-lookup requests through the shared API client, and clears
 * everything on logout or account exit. Each request's id is kept in a field so the single
 * onSuccess/onError pair can route a callback by its sequence number. Progress goes out through
 * setState with a source byte per operation (0 login, 2 school post, 4 school lookup, 10 friend
 * fetch) and a state byte used as 0 idle, 1 running, 2 success, 3 failure. Login counts as
 * finished only after the friend fetch that follows it returns, and the setState override writes
 * school data to preferences as a side effect of school events.
 */
package cn.com.prinofen.win.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.text.TextUtils;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.PrinofenApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.signer.DeviceHeaderSigner;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.LoginInfo;
import cn.com.prinofen.win.models.MFUserInfo;
import cn.com.prinofen.win.models.PostResult;
import cn.com.prinofen.win.models.School;
import cn.com.prinofen.win.models.UserSchool;

import com.renrelor.exception.ApiException;
import com.renrelor.exception.ApiException2;
import com.renrelor.model.ModelItem;
import com.renrelor.oauth.ModelCallback;
import com.renrelor.util.ByteEncoder;
import com.renrelor.util.PreferenceStore;

/**
 * 授权信息管理器.管理登录状态.用户会话信息等等.
 */
public final class AccountManager extends ServiceLogic implements ModelCallback {

	/**
	 * Shared API client; every request here passes this object as its callback and returns an id
	 * that the matching request field stores.
	 */
	private PrinofenApi prinofenClient;
	private SharedPreferences prefs;

	/**
	 * Ids of the latest login, school post and school lookup requests; 0 means nothing to cancel,
	 * and a callback whose sequence matches none of the four ids is ignored.
	 */
	private int loginRequestId;
	private int postRequestId;
	private int schoolRequestId;
	private int friendRequestId = 0;

	/**
	 * 用户登录信息
	 */
	private LoginInfo loginInfo;
	/**
	 * 用户选择的学校数据模型(服务器数据模型) 目前只考虑了一个用户登录时只选择了一个学校.
	 */
	private UserSchool userSchool;
	/**
	 * 学校数据模型(我们App内部使用的数据模型)
	 */
	private School school;

	/**
	 * 用户信息
	 */
	private MFUserInfo userInfo;

	/**
	 * 好友实体对象,1拉取,2成功有值,3失败
	 */
	private Friend friend;

	@Override
	protected void onAttach(WinContext applicationContext) {
		context = applicationContext;
		prinofenClient = applicationContext.getNotificationManager();
		prefs = applicationContext.getPreferences();

		// Restore user session data
		LoginInfo info = PreferenceStore.load(prefs, LoginInfo.class);
		// A saved login counts only with both a user id and a token; otherwise the manager starts
		// logged out and no signer is installed.
		if (info != null && !TextUtils.isEmpty(info.getUserId()) && !TextUtils.isEmpty(info.getoAuthToken())) {
			loginInfo = info;
			// Attach persisted user data and initialize API signer
			prinofenClient.setListener(new DeviceHeaderSigner("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET",
					AppConstants.ServerConfig.version, loginInfo.getoAuthToken(), loginInfo.getoAuthTokenSecret()));
			// User info is read from preferences only for a restored session and stays null
			// otherwise.
			userInfo = PreferenceStore.load(prefs, MFUserInfo.class);
		}
	}

	@Override
	protected void onDetach() {
		// The login, post and school ids go back to 0 so callbacks of requests sent before
		// detaching no longer match those branches.
		loginInfo = null;
		userSchool = null;
		school = null;
		loginRequestId = postRequestId = schoolRequestId = 0;
		friend = null;
	}

	/************帐号相关 start*************/
	public void login(String username, String password) {
		// Credentials are held until the response arrives, when onSuccess copies them into the
		// returned LoginInfo before saving it.
		loginName = username;
		this.password = password;
		setState((byte) 0, (byte) 1, null);
		loginRequestId = prinofenClient.login(username, password, this);
	}

	/**
	 * 取消正在进行的登录：登录请求的结果不再送达，登录状态回到空闲
	 */
	public void cancelLogin() {
		// Clearing the id after cancelling keeps a late response from matching the login branch in
		// onSuccess or onError.
		if (loginRequestId != 0) {
			prinofenClient.cancelRequest(loginRequestId);
			loginRequestId = 0;
		}
		setState((byte) 0, (byte) 0, null);
	}

	/**
	 * 登出，清空本地缓存的登录数据
	 */
	public void logout() {
		//取消未完成的请求
		if (loginRequestId != 0) {
			prinofenClient.cancelRequest(loginRequestId);
		}
		if (postRequestId != 0) {
			prinofenClient.cancelRequest(postRequestId);
		}
		if (schoolRequestId != 0) {
			prinofenClient.cancelRequest(schoolRequestId);
		}

		// Login, school post and school lookup all go back to idle before any data is removed.
		setState((byte) 0, (byte) 0, null);
		setState((byte) 2, (byte) 0, null);
		setState((byte) 4, (byte) 0, null);
		
		SharedPreferences.Editor editor = WinContext.getInstance().getPreferences().edit();
		// saveUserSchool stores the user-school record under this key, so once the in-memory copy
		// is cleared below, getUserSchool finds nothing.
		editor.remove(AppConstants.PrefKeys.userLoginKey);
		editor.commit();
		
		//删除本地缓存的好友信息
		if (friend != null) {
			friend.remove(prefs);
		}
		//删除本地保存的登录信息,下次启动不再自动登录
		if (loginInfo != null) {
			loginInfo.remove(prefs);
		}

		// 用户登出,清空session数据
		WinContext.getInstance().getSessionInfo().getFriendDao().clearFriends();
		WinContext.getInstance().getSessionInfo().getFeedDao().clearFeeds();
		WinContext.getInstance().getSessionInfo().getPageDao().clearPages();
		
		// Every registered manager is stopped and initialised again against the application
		// context, after the saved login was removed above.
		WinContext.getInstance().getLogicRegistry().stopAll();
		WinContext.getInstance().getLogicRegistry().initAll(WinContext.getInstance());
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().scheduleNextPoll();

		// From here isLoggedIn, getLoginInfo and getUserId report no session.
		loginInfo = null;
		userSchool = null;
		// Source 6 with state 2 is the last signal of the logout, sent after all cleanup.
		setState((byte) 6, (byte) 2, null);
	}

	/**
	 * 退出当前账号：清空本地记录、会话数据和用户信息
	 */
	public void exitAccount() {
		// 发送退出帐号事件
		setState((byte) 30, (byte) 0, null);

		// 清空本地登录信息
		SharedPreferences.Editor editor = WinContext.getInstance().getPreferences().edit();
		editor.remove(AppConstants.PrefKeys.userLoginKey);
		editor.remove(AppConstants.PrefKeys.schoolLoginKey);
		editor.commit();

		// 标识是否退出登录
		this.loginInfo.setIsLoginout(true);
		PreferenceStore.save(prefs, this.loginInfo);

		// 清除api签名
		prinofenClient.setListener(null);
		WinContext.getInstance().getNotificationManager().clearAccessToken();

		// 清除sessionInfo
		WinContext.getInstance().getSessionInfo().getFriendDao().clearFriends();
		WinContext.getInstance().getSessionInfo().getFeedDao().clearFeeds();
		WinContext.getInstance().getSessionInfo().getPageDao().clearPages();
		
		// 清空消息计数
		StatusNotifier notifier = WinContext.getInstance().getLogicRegistry().getStatusNotifier();
		// Messages go to idle first; the zeroed counts are written back through setStatusMessage
		// only when a status message exists.
		notifier.setState((byte) 0, (byte) 0, null);
		if (notifier.statusMessage != null) {
			notifier.statusMessage.setCommentCount(0);
			notifier.statusMessage.setFriendInviteCount(0);
			notifier.statusMessage.setGroupNotifyCount(0);
			notifier.statusMessage.setMentionsCount(0);
			notifier.statusMessage.setCircleInviteCount(0);
			notifier.statusMessage.setChatUnReadCount(0);
			notifier.setStatusMessage(notifier.statusMessage);
		}
		//清空用户信息
		WinContext.getInstance().getLogicRegistry().getProfileManager().clearUserInfo();

		// 清空Manager
		WinContext.getInstance().getLogicRegistry().stopAll();
		WinContext.getInstance().getLogicRegistry().initAll(WinContext.getInstance());
		WinContext.getInstance().getLogicRegistry().getStatusNotifier().scheduleNextPoll();
		setState((byte) 6, (byte) 2, null);
	}

	/**
	 * 拉取好友信息
	 */
	public void fetchFriends() {
		// The friend fetch also completes a login: its success or error is forwarded to source 0
		// while login is still running.
		setState((byte) 10, (byte) 1, null);
		// The friend record comes from the user-info endpoint; its response is handled in the
		// friendRequestId branch of the callbacks.
		friendRequestId = prinofenClient.getUserInfo(this);
	}

	/**
	 * 获取本地好友信息
	 * 
	 * @return
	 */
	public Friend getFriend() {
		// Loaded lazily from preferences; if nothing was saved it stays null and the next call
		// tries loading again.
		if (friend == null) {
			friend = PreferenceStore.load(prefs, Friend.class);
		}
		return friend;
	}

	/**
	 * 用户登录返回的对象
	 * 
	 * @return
	 */
	public LoginInfo getLoginInfo() {
		return isLoggedIn() ? loginInfo : null;
	}

	/**
	 * 是否已经登录
	 * 
	 * @return
	 */
	public boolean isLoggedIn() {
		// A loginInfo flagged by exitAccount still exists but counts as logged out.
		return loginInfo != null && !loginInfo.getIsLoginout();
	}

	/**
	 * 获取登录用户的userId
	 * 
	 * @return
	 */
	public String getUserId() {
		return isLoggedIn() && loginInfo != null ? loginInfo.getUserId() : null;
	}

	/**
	 * 返回int类型的userId
	 * 
	 * @return
	 */
	public int getUserIdAsInt() {
		int userId = 0;
		if (isLoggedIn() && loginInfo != null) {
			try {
				// A non-numeric or null id leaves the result at 0, so "123" gives 123 while "abc"
				// gives 0, the same as not logged in.
				userId = Integer.parseInt(loginInfo.getUserId());
			} catch (Exception e) {
				// Invalid user id
			}
		}
		return userId;
	}

	/************帐号相关 end*************/

	private String loginName;
	private String password;
	private Context context;

	/************学校相关 start*************/
	/**
	 * Posts the selected school for the logged-in user.
	 */
	public void submitSchool(final String schoolId) {
		// With no login the post is not sent and source 2 is set straight to idle.
		if (loginInfo != null) {
			setState((byte) 2, (byte) 1, null);
			postRequestId = prinofenClient.addSchoolInfo(loginInfo.getUserId(), schoolId, this);
		}

		if (loginInfo == null) {
			setState((byte) 2, (byte) 0, null);
		}
	}

	public void querySchool(final String schoolId) {
		// An empty id sends nothing and leaves source 4 unchanged.
		if (TextUtils.isEmpty(schoolId)) return;
		setState((byte) 4, (byte) 1, null);
		schoolRequestId = prinofenClient.getUserSchoolInfo(schoolId, this);

	}

	/**
	 * 获取用户登录的数据model.目前只考虑了一个用户选择了一个学校.点击Button后就直接把数据保存到本地,下次启动不在弹出学校.
	 * 
	 * @return
	 */
	public UserSchool getUserSchool() {
		// The result is cached; once set, preferences are not read again until logout clears the
		// field.
		if (userSchool == null) {
			Parcel p = Parcel.obtain();
			String prefValue = prefs.getString(AppConstants.PrefKeys.userLoginKey, null);
			if (!TextUtils.isEmpty(prefValue)) {
				byte[] bytes = ByteEncoder.decode(prefValue);
				p.unmarshall(bytes, 0, bytes.length);
				// The stored string is the encoded marshalled Parcel written by saveUserSchool;
				// rewinding is needed because reading starts where unmarshalling stopped.
				p.setDataPosition(0);
				userSchool = new UserSchool(p);
				//转换为App用的内部School
				if (!TextUtils.isEmpty(userSchool.getSchoolName())) {
					// The app-side School is rebuilt only when a school name is present, replacing
					// any school held in memory.
					school = new School();
					school.setCode(userSchool.getSchoolCode());
					school.setBackground(userSchool.getSchoolBackgroudUrl());
					school.setLogoResource(userSchool.getSchoolLogoResource());
					school.setName(userSchool.getSchoolName());
				}
			}
			// The Parcel is recycled on every path, including when nothing was stored.
			p.recycle();
		}
		return userSchool;
	}

	/**
	 * 保存用户登录的数据model.要进行持久化保存到本地
	 */
	public void saveUserSchool(UserSchool userLogin) {
		// The field is replaced first, so getUserSchool returns this object without re-reading;
		// commit writes synchronously.
		this.userSchool = userLogin;
		Parcel p = Parcel.obtain();
		userSchool.writeToParcel(p, 0);
		String prefValue = ByteEncoder.encode(p.marshall());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(AppConstants.PrefKeys.userLoginKey, prefValue);
		editor.commit();
		p.recycle();
	}

	/**
	 * 获取选中的学校实体
	 * 
	 * @return
	 */
	public School getSchool() {
		if (school == null) {
			Parcel p = Parcel.obtain();
			// Without preferences the school stays null; the school uses its own key, separate
			// from the user-school record.
			String prefValue = prefs != null ? prefs.getString(AppConstants.PrefKeys.schoolLoginKey, null) : null;
			if (!TextUtils.isEmpty(prefValue)) {
				byte[] bytes = ByteEncoder.decode(prefValue);
				p.unmarshall(bytes, 0, bytes.length);
				p.setDataPosition(0);
				school = new School(p);
			}
			p.recycle();
		}
		return school;
	}

	/**
	 * 保存学校到本地
	 * 
	 * @param school
	 */
	public void saveSchool(School school) {
		this.school = school;
		Parcel p = Parcel.obtain();
		school.writeToParcel(p, 0);
		String prefValue = ByteEncoder.encode(p.marshall());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(AppConstants.PrefKeys.schoolLoginKey, prefValue);
		editor.commit();
		p.recycle();
	}

	/**
	 * Moves source 4 back to running and then to state 8; used after a lookup result for a
	 * different school was saved.
	 */
	public void resetSchoolState() {
		// 重置事件
		setState((byte) 4, (byte) 1, null);
		setState((byte) 4, (byte) 8, null);
	}
	/************学校相关 end*************/

	@Override
	public void onSuccess(final int sequence, Object response) {
		ModelItem item = (ModelItem) response;
		//登录返回
		if (sequence == loginRequestId) {
			if (item instanceof LoginInfo) {
				LoginInfo value = (LoginInfo) item;
				// A response missing the user id or token is a failed login even though the
				// request succeeded; status 4 gets the user-ban message from resources, any other
				// status an empty message.
				if (TextUtils.isEmpty(value.getUserId()) || TextUtils.isEmpty(value.getoAuthToken())) {
					ApiException2 e = null;
					if (value.getStatus() == 4) {
						e = new ApiException2(value.getStatus(), context.getResources().getString(R.string.exception_userban));
					} else {
						e = new ApiException2(value.getStatus(), "");
					}

					if (e != null) {
						setState((byte) 0, (byte) 3, e);
					}
				} else {
					// Clearing the logout flag here makes isLoggedIn true again after an earlier
					// exitAccount.
					value.setLoginName(loginName);
					value.setPwd(password);
					value.setIsLoginout(false);
					loginInfo = value;

					// 保存到本地
					PreferenceStore.save(prefs, value);

					// 成功后修改api签名
					prinofenClient.setListener(new DeviceHeaderSigner("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", AppConstants.ServerConfig.version, loginInfo
							.getoAuthToken(), loginInfo.getoAuthTokenSecret()));
					// Login stays at state 1 here; it moves to 2 or 3 only when this friend
					// request returns.
					fetchFriends();

					//获取用户信息
					WinContext.getInstance().getLogicRegistry().getProfileManager().loadUserInfo(true);
				}
			}
		} else if (sequence == postRequestId) {
			//保存学校信息
			PostResult postResult = (PostResult) item;
			if (postResult.isSuccess()) {
				setState((byte) 2, (byte) 2, postResult);
			} else {
				setState((byte) 2, (byte) 3, null);
			}
		} else if (sequence == schoolRequestId) {
			UserSchool userLogin = (UserSchool) item;
			//获取本地存的School
			School schoolLocal = getSchool();
			// A response without a user id takes the logged-in user's id before it is saved.
			if (userLogin.getUserId() == null && loginInfo != null) {
				userLogin.setUserId(loginInfo.getUserId());
			}
			if (schoolLocal != null) {
				//codeId不同表示查询了不同的学校
				if (!userLogin.getSchoolCode().equals(schoolLocal.getCode())) {
					saveUserSchool(userLogin);
					setState((byte) 4, (byte) 2, item);
					resetSchoolState();
				}
			} else {
				//本地没有保存
				saveUserSchool(userLogin);
				setState((byte) 4, (byte) 2, item);
			}

		} else if (sequence == friendRequestId) {
			// Friend success is reported first, then login completes only if it is still running,
			// with loginInfo as the data.
			setState((byte) 10, (byte) 2, item);
			//登录中则通知登录完成
			if (getState(0) == 1) {
				setState((byte) 0, (byte) 2, loginInfo);
			}

			//保存信息
			if (item != null && item instanceof Friend) {
				Friend friend = (Friend) item;
				if (friend != null) {
					// The friend's user id also fills in ProfileManager's user info when that has
					// no id yet.
					WinContext.getInstance().getLogicRegistry().getProfileManager().setUserId(friend.getMfuserId());
					PreferenceStore.save(prefs, friend);
					// 缓存当前登录人的好友信息
					this.friend = friend;
				}
			}
		}
	}

	@Override
	public boolean setState(byte source, byte state, Object data) {
		// The side effects below run only when the base class reports that the change is to be
		// delivered.
		boolean notify = super.setState(source, state, data);
		if (notify) {
			switch (source) {
			case 2:
				if (state == 2) {
					//关注学校
					UserSchool userSchool = getUserSchool();
					if (userSchool == null) {
						userSchool = new UserSchool();
					}
					userSchool.setSchoolCode(school.getCode());
					userSchool.setSchoolBackgroudUrl(school.getBackground());
					userSchool.setSchoolLogoResource(school.getLogoResource());
					userSchool.setSchoolName(school.getName());
					saveUserSchool(userSchool);
				} else if (state == 3) {
					//关注学校失败
					School schoolA = new School();
					// Called for its side effect: it loads the userSchool field from preferences,
					// which the next line reads.
					getUserSchool();
					if (userSchool != null) {
						//还原为本地保存的学校
						schoolA.setCode(userSchool.getSchoolCode());
						schoolA.setBackground(userSchool.getSchoolBackgroudUrl());
						schoolA.setLogoResource(userSchool.getSchoolLogoResource());
						schoolA.setName(userSchool.getSchoolName());
						// On a failed post, the in-memory school and its preference entry are
						// rolled back to the saved user-school data; with no saved record the
						// school is left as it was.
						school = schoolA;
						
						Parcel p = Parcel.obtain();
						school.writeToParcel(p, 0);
						String prefValue = ByteEncoder.encode(p.marshall());
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(AppConstants.PrefKeys.schoolLoginKey, prefValue);
						editor.commit();
						
						p.recycle();
					}
				}
				break;
			case 4:
				if (state == 2) {
					UserSchool schoolLogin = (UserSchool) data;
					// A successful lookup carrying UserSchool data is converted and saved as the
					// selected School under its own key.
					if (data instanceof UserSchool) {
						School school = new School();
						school.setCode(schoolLogin.getSchoolCode());
						school.setBackground(schoolLogin.getSchoolBackgroudUrl());
						school.setLogoResource(schoolLogin.getSchoolLogoResource());
						school.setName(schoolLogin.getSchoolName());
						saveSchool(school);
					}
				}
				break;
			default:
				break;
			}
		}
		return notify;
	}

	@Override
	public void onError(int sequence, ApiException e) {
		// Errors are routed like successes; a friend error also fails a login that is still
		// waiting on it.
		if (sequence == loginRequestId) {
			setState((byte) 0, (byte) 3, e);
		} else if (sequence == postRequestId) {
			setState((byte) 2, (byte) 3, e);
		} else if (sequence == schoolRequestId) {
			setState((byte) 4, (byte) 3, e);
		} else if (sequence == friendRequestId) {
			setState((byte) 10, (byte) 3, e);
			if (getState(0) == 1) {
				setState((byte) 0, (byte) 3, e);
			}
		}
	}
}
