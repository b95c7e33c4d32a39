/*
 * Builds and queues signed HTTP requests to the app's service for feeds, comments, pages, schools,
 * friends, circles and the private-friend chat calls, and the request methods all share one path.
 * Each gathers its form arguments and turns an endpoint key into a URI with buildUri or
 * buildFormattedUri. It then wraps the caller's callback in a WeakReference and builds a
 * DownloadTask from a response parser and a signer. It registers the callback under that task's id
 * with putCallback and hands the task to the shared RequestManager. Signing uses a per-login
 * XAuthSigner, the signer set through setListener for user calls, or a fixed anonymous signer.
 * Most requests are ErrorAwareRequest, which records an error code with the session logic before
 * the inherited error handling runs.
 */
package cn.com.prinofen.win.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.MapLocation;
import cn.com.prinofen.win.models.PageInfo;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.parsers.AuthorParser;
import cn.com.prinofen.win.parsers.CKeyParser;
import cn.com.prinofen.win.parsers.CircleFeedParser;
import cn.com.prinofen.win.parsers.CircleParser2;
import cn.com.prinofen.win.parsers.CommentListParser;
import cn.com.prinofen.win.parsers.CommentParser;
import cn.com.prinofen.win.parsers.FeedListParser;
import cn.com.prinofen.win.parsers.FeedListParser2;
import cn.com.prinofen.win.parsers.FeedParser;
import cn.com.prinofen.win.parsers.FriendStreamParser;
import cn.com.prinofen.win.parsers.LoginInfoParser;
import cn.com.prinofen.win.parsers.PageAttentionParser;
import cn.com.prinofen.win.parsers.PageCateageParser;
import cn.com.prinofen.win.parsers.PageElementParser;
import cn.com.prinofen.win.parsers.PageElementParser2;
import cn.com.prinofen.win.parsers.PageInfoParser;
import cn.com.prinofen.win.parsers.PhotoListParser;
import cn.com.prinofen.win.parsers.PhotoParser;
import cn.com.prinofen.win.parsers.PostListParser;
import cn.com.prinofen.win.parsers.PostResultParser;
import cn.com.prinofen.win.parsers.SchoolParser;
import cn.com.prinofen.win.parsers.SquareParser;
import cn.com.prinofen.win.parsers.SquareStatusParser;
import cn.com.prinofen.win.parsers.TopicReplyParser;
import cn.com.prinofen.win.parsers.UpdateInfoParser;
import cn.com.prinofen.win.parsers.UserCollectionParser;
import cn.com.prinofen.win.parsers.UserSchoolParser;
import cn.com.prinofen.win.parsers.fastjson.AppConfigParser;
import cn.com.prinofen.win.parsers.fastjson.ChatFriendListParser;
import cn.com.prinofen.win.parsers.fastjson.ChatMessageListParser;
import cn.com.prinofen.win.parsers.fastjson.CircleInvitationMgsParser;
import cn.com.prinofen.win.parsers.fastjson.CircleListParser;
import cn.com.prinofen.win.parsers.fastjson.CircleMemberListParser;
import cn.com.prinofen.win.parsers.fastjson.CircleParser;
import cn.com.prinofen.win.parsers.fastjson.CirclePhotoParser;
import cn.com.prinofen.win.parsers.fastjson.FriendParser;
import cn.com.prinofen.win.parsers.fastjson.HotTopicParser;
import cn.com.prinofen.win.parsers.fastjson.MFPhotoCollectionParser;
import cn.com.prinofen.win.parsers.fastjson.MFPhotoParser;
import cn.com.prinofen.win.parsers.fastjson.MFPortraitParser;
import cn.com.prinofen.win.parsers.fastjson.MFRecommendListParser;
import cn.com.prinofen.win.parsers.fastjson.MFUserInfoParser;
import cn.com.prinofen.win.parsers.fastjson.MayKnowUserParser;
import cn.com.prinofen.win.parsers.fastjson.MessageNotifyParser;
import cn.com.prinofen.win.parsers.fastjson.SingleItemParser;
import cn.com.prinofen.win.parsers.fastjson.StatutsParser;

import com.renrelor.api.BaseApi;
import com.renrelor.exception.ApiException;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.NetworkException;
import com.renrelor.exception.ParseException2;
import com.renrelor.model.ModelItem;
import com.renrelor.oauth.ApiRequest;
import com.renrelor.oauth.DownloadTask;
import com.renrelor.oauth.ModelCallback;
import com.renrelor.oauth.OAuthSigner;
import com.renrelor.oauth.RequestManager;
import com.renrelor.oauth.XAuthSigner;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ResultParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 飞信API
 */
public final class PrinofenApi extends BaseApi {
	/**
	 * Signer for calls made as the logged-in user. Only setListener assigns it, so it is null
	 * until that is called, and each method reads whatever value it holds when it builds its task.
	 */
	private OAuthSigner listener;
	/**
	 * Cached user id that getAccessToken fills lazily. Many methods format it into the URI or send
	 * it as the userid argument, and clearAccessToken resets it to null.
	 */
	private  String accessToken;
	/**
	 * Handler built in the constructor that shows a toast for messages whose what is 9, taking the
	 * text from a resource id or a String payload.
	 */
	private  Handler handler;
	/**
	 * Signer built once from fixed client credentials and the server version, with no user name or
	 * password. It signs calls that must work without a login, and several methods use it as the
	 * fallback when no user is logged in.
	 */
	private cn.com.prinofen.win.signer.OAuthSigner anonymousRequester;

	// //////////Constructors///////////

	/**
	 * Sole constructor.
	 * 
	 * @param context
	 *            上下文
	 * @param requestManager
	 *            请求队列
	 */
	public PrinofenApi(final Context context, RequestManager requestManager) {
		// Passes the queue and context up to BaseApi. The inherited requestManager and context
		// fields that every request method uses come from here.
		super(requestManager, context);
		// The no-argument Handler constructor binds to the Looper of the current thread, so this
		// object has to be constructed on a thread that has one, such as the main thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Messages with any other what value are dropped without effect.
				if (msg.what == 9) {
					// A non-zero arg1 takes priority over obj. A message that carries both a
					// resource id in arg1 and a String in obj shows only the resource text, and
					// obj is read only when arg1 is 0.
					if (msg.arg1 != 0) {
						ToastUtil.showToastRes(context, msg.arg1);
					} else if (msg.obj != null && msg.obj instanceof String) {
						ToastUtil.showToast(context, (String) msg.obj);
					}
				}
			}
		};
		// Unlike the XAuthSigner in login, this signer has no user credentials. It is created once
		// per PrinofenApi and reused by every anonymous call.
		anonymousRequester = new cn.com.prinofen.win.signer.OAuthSigner(
				"YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
				AppConstants.ServerConfig.version);
	}

	/**
	 * 设置已认证请求使用的签名器
	 * 
	 * @param listener
	 *            签名器
	 */
	public void setListener(OAuthSigner listener) {
		// Replaces the signer for tasks built after this call. Tasks already built keep the signer
		// reference they were given, because buildTask received the object itself and not the
		// field.
		this.listener = listener;
	}

	// //////////API interfaces///////////
	/**
	 * 登录
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param callback
	 *            回调
	 * @return 请求码
	 */
	public int login(String username, String password,
			ModelCallback<ModelItem> callback) {
		// Carries the user name and password together with the client credentials, the server
		// version and the literal "1". It signs only this one request and is not stored, so later
		// user calls still depend on setListener.
		XAuthSigner authorizer = new XAuthSigner(
				username, password, "YOUR_CLIENT_ID",
				"YOUR_CLIENT_SECRET", AppConstants.ServerConfig.version, "1");
		// The request holds the callback only weakly, so the caller must keep its own strong
		// reference until the response arrives. Otherwise the callback can be garbage-collected
		// and never reached. This applies to every request method below.
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// No form arguments are sent: the credentials travel only inside the signer. The
		// access_token key is resolved to a path through buildUri.
		ApiRequest request = new ErrorAwareRequest(
				PrinofenApi.buildUri("access_token"), goalCallback);
		// LoginInfoParser reads the reply into the model handed to the callback. The task has to
		// exist first, because putCallback needs its id.
		DownloadTask task = request.buildTask(new LoginInfoParser(), authorizer);
		// Registering before addTask means the callback is already recorded under the task id by
		// the time the queue receives the task. Every method keeps this order.
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		// Returns the request code, which is a different value from the task id that putCallback
		// used.
		return request.getRequestCode();
	}

	/**
	 * 获取指定用户好友发的消息流(动态)
	 * 
	 * @param userId
	 *            目标用户ID
	 * @param feedId
	 *            分页标识，可选
	 * @param older
	 *            是否获取更旧的消息流
	 * @param callback
	 *            回调接口
	 */
	public int getUserFeeds(String userId, String feedId, Boolean older,
			ModelCallback<ModelItem> callback) {
		// Arguments are added in a fixed order: the optional userId, the page size 20, the
		// direction predicate, then the optional offset.
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// An empty or null userId is left out of the arguments. It is still passed to the URI
		// formatting below.
		if(!TextUtils.isEmpty(userId)){
			args.add(new BasicNameValuePair("userId", userId));
		}
		args.add(new BasicNameValuePair("count", "20"));
		// older is a boxed Boolean, so passing null throws NullPointerException when it is
		// unboxed. true sends predicate "2" and false sends predicate "3".
		if (older){
			args.add(new BasicNameValuePair("predicate", "2"));
		}else{
			args.add(new BasicNameValuePair("predicate", "3"));
		}
		// The feedId parameter is sent under the name offset. When it is empty, no paging argument
		// is added at all.
		if (!TextUtils.isEmpty(feedId)) {
			args.add(new BasicNameValuePair("offset", String.valueOf(feedId)));
		}else if(!TextUtils.isEmpty(null)){
			args.add(new BasicNameValuePair("feedId", null));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 1, with the userfeedmobile path formatted with userId. The id can therefore
		// appear both in the path and in the arguments.
		ApiRequest request = new ErrorAwareRequest(
				1, PrinofenApi.buildFormattedUri("userfeedmobile", userId),
				args, goalCallback);
		// FeedListParser reads the list. The task is signed with listener, so setListener must
		// already have supplied a signer.
		DownloadTask task = request.buildTask(new FeedListParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 获取指定用户好友发的消息流(动态)[新接口]
	 * 
	 * @param userId
	 *            目标用户ID
	 * @param feedId
	 *            分页标识，可选
	 * @param older
	 *            是否获取更旧的消息流
	 * @param callback
	 *            回调接口
	 */
	public int getUserFeedsV2(String userId, String feedId, Boolean older,
			ModelCallback<ModelItem> callback) {
		// Same layout as getUserFeeds, except that userId is sent unconditionally.
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// userId is always added, even when it is null or empty, unlike the first version.
		args.add(new BasicNameValuePair("userId", userId));
		args.add(new BasicNameValuePair("count", "20"));
		// Same mapping as getUserFeeds: true gives predicate "2" and false gives "3", and a null
		// older throws on unboxing.
		if (older){
			args.add(new BasicNameValuePair("predicate", "2"));
		}else{
			args.add(new BasicNameValuePair("predicate", "3"));
		}
		// A non-empty feedId becomes the offset argument. Otherwise the request carries no paging
		// argument.
		if (!TextUtils.isEmpty(feedId)) {
			args.add(new BasicNameValuePair("offset", String.valueOf(feedId)));
		}else if(!TextUtils.isEmpty(null)){
			args.add(new BasicNameValuePair("feedId", null));
			args.add(new BasicNameValuePair("upfeed", "1"));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Uses the userfeedmobilev2 key but the same FeedListParser as getUserFeeds, so both
		// deliver the same model type to the callback.
		ApiRequest request = new ErrorAwareRequest(
				1, PrinofenApi.buildFormattedUri("userfeedmobilev2", userId),
				args, goalCallback);
		DownloadTask task = request.buildTask(new FeedListParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取微博的评论
	 * 
	 * @param feedId
	 *            微博ID
	 * @param offset
	 *            offset 分页标识，可选，不提供则此Feed评论第一页
	 * @param callback
	 *            回调接口
	 */
	public int getFeedComments(String feedId, String offset,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The page size is fixed at 20.
		args.add(new BasicNameValuePair("count", "20"));
		// Only null is tested here, so an empty offset string is still sent. The methods that use
		// TextUtils.isEmpty drop it instead.
		if (offset != null) {
			args.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// feedId appears only in the formatted URI, not among the form arguments.
		ApiRequest request = new ErrorAwareRequest(
				1, PrinofenApi.buildFormattedUri("feedcomment", feedId),
				args, goalCallback);
		// CommentParser is wrapped in ModelListParser, the pattern this class uses for list
		// replies. fetchFeedComments uses CommentListParser instead.
		DownloadTask task = request.buildTask(new ModelListParser(
				new CommentParser()), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取当前用户好友列表
	 * 
	 * @param callback
	 *            回调接口
	 */
	public int getBuddyList(ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// No arguments are sent. The user is named only by the id that getAccessToken formats into
		// the buddy path, and that id is null when nobody is logged in.
		ApiRequest request = new ErrorAwareRequest(
				PrinofenApi.buildFormattedUri("buddy", getAccessToken()), goalCallback);
		// Friend entries are read by FriendStreamParser inside ModelListParser, the same pairing
		// getBuddyRequests uses.
		DownloadTask task = request.buildTask(new ModelListParser(
				new FriendStreamParser()), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取用户的学校信息
	 * 
	 * @param userId
	 *            用户id
	 * @param callback
	 *            回调接口
	 */
	public int getUserSchoolInfo(String userId, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The user id travels only as a form argument, because the URI comes from the plain
		// buildUri.
		args.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 1 with the getuserschoolinfomobile key and no id in the path.
		ApiRequest request = new ErrorAwareRequest(
				1, PrinofenApi.buildUri("getuserschoolinfomobile"),
				args, goalCallback);
		DownloadTask task = request.buildTask(new UserSchoolParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取当前登录用户信息
	 * 
	 * @param callback
	 *            回调接口
	 */
	public int getUserInfo(ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The type argument is always the literal "1".
		args.add(new BasicNameValuePair("type", "1"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// The current user is identified through getAccessToken in the path, with method code 1.
		ApiRequest request = new ErrorAwareRequest(
				1, PrinofenApi.buildFormattedUri("getuserinfo", getAccessToken()),
				args, goalCallback);
		// FriendStreamParser is used directly rather than inside ModelListParser as in
		// getBuddyList, so the reply is not read as a list.
		DownloadTask task = request.buildTask(new FriendStreamParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 获取用户信息[新接口]
	 * 
	 * @param userId
	 *            用户id
	 * @param callback
	 *            回调接口
	 */
	public int getUserInfoV2(String userId,ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Takes the user id from the caller instead of getAccessToken, uses the URI-only
		// constructor with no arguments, and reads the reply with the fastjson FriendParser.
		ApiRequest request = new ErrorAwareRequest(
				PrinofenApi.buildFormattedUri("getuserinfov2", userId),
				goalCallback);
		DownloadTask task = request.buildTask(new FriendParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 转发feed
	 * 
	 * @param accessToken
	 *            access_token
	 * @param content
	 *            微博内容
	 * @param callback
	 *            回调接口
	 * @throws ApiException
	 *             异常
	 */
	public int publishFeed(String accessToken, String content,
			ModelCallback<ModelItem> callback) throws ApiException {
		// Only content and a fixed sync value of "1" are sent. The accessToken parameter, not the
		// cached field, goes into the path.
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("content", content));
		args.add(new BasicNameValuePair("sync", "1"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// A plain CallbackRequest with method code 2, so a failure here skips the error tracking
		// that ErrorAwareRequest adds.
		ApiRequest request = new CallbackRequest(
				2, PrinofenApi.buildFormattedUri("feedforward", accessToken),
				args, goalCallback);
		// The reply goes through PostResultParser, which is given FeedParser and the key "feed".
		// publishStatus uses the same pairing.
		DownloadTask task = request.buildTask(new PostResultParser(
				new FeedParser(), "feed"), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取mobile配置
	 * 
	 * @param callback
	 *            回调接口
	 */
	public int getMobileConfig(ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The tag argument is always "0".
		args.add(new BasicNameValuePair("tag", "0"));
		ApiRequest request = new ErrorAwareRequest(
				1, PrinofenApi.buildUri("getmobileconfig"), args,
				goalCallback);
		// UpdateInfoParser reads the reply. The task is signed with listener even though no user
		// data is sent.
		DownloadTask task = request.buildTask(new UpdateInfoParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 添加学校信息
	 * 
	 * @param userId
	 *            用户id
	 * @param code
	 *            学校code
	 * @param callback
	 *            回调接口
	 */
	public int addSchoolInfo(String userId, String code,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Both values are sent as given, with no empty or null check.
		args.add(new BasicNameValuePair("userid", userId));
		args.add(new BasicNameValuePair("code", code));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 2. The unqualified buildUri is the same static helper that other methods
		// call as PrinofenApi.buildUri.
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("addschoolinfo"), args, goalCallback);
		// PostResultParser is built with no item parser, as in deleteFeed, addFavour and the other
		// calls that only report an outcome.
		DownloadTask task = request.buildTask(new PostResultParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
 
	/**
	 * 修改头像
	 * 
	 * @param inputStream
	 *            图片
	 * @param callback
	 *            回调接口
	 */
	public int updatePortrait(InputStream inputStream,
			ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Uses the stream-only constructor: the image is the body, with no form arguments and no
		// field name, unlike uploadBackgroundUrl and the mf uploads. The path is formatted with
		// the cached user id.
		ApiRequest request = new ErrorAwareRequest(
				buildFormattedUri("updateportraitclient", getAccessToken()),
				inputStream, goalCallback);
		// The reply is read as a photo through PostResultParser with the key "photo", the same
		// pairing uploadPhoto uses.
		DownloadTask task = request.buildTask(new PostResultParser(
				new PhotoParser(), "photo"), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 修改个人资料
	 * 
	 * @param nickname
	 *            用户昵称
	 * @param callback
	 *            回调接口
	 */
	public int updateProfile(String nickname,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// userid is filled from getAccessToken, the same cached id that is formatted into the path
		// below.
		args.add(new BasicNameValuePair("userid", getAccessToken()));
		args.add(new BasicNameValuePair("nickname", nickname));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 2; nickname is the only profile field this call sends.
		ApiRequest request = new ErrorAwareRequest(
				2, buildFormattedUri("updateprofile", getAccessToken()),
				args, goalCallback);
		DownloadTask task = request.buildTask(new PostResultParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 发表心情
	 * 
	 * @param accessToken
	 *            access_token
	 * @param feedcontent
	 *            心情文字内容
	 * @param synctoservices
	 *            同步目标服务，可选
	 * @param code
	 *            学校code
	 * @param photo
	 *            图片
	 * @param loactionStr
	 *            位置
	 * @param callback
	 *            回调接口
	 */
	public int publishStatus(String accessToken, String feedcontent, String synctoservices,
			String code, Photo photo,MapLocation loactionStr,
			ModelCallback<ModelItem> callback) throws ApiException {
		// Returns the task id rather than the request code; see the return below.
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// feedcontent, code and a fixed dispatchflag of "0" are always sent. The optional parts
		// follow.
		args.add(new BasicNameValuePair("feedcontent", feedcontent));
		args.add(new BasicNameValuePair("code", code));
		args.add(new BasicNameValuePair("dispatchflag", "0"));
		// synctoservices is checked only for null, so an empty string is still sent.
		if (synctoservices != null) {
			args.add(new BasicNameValuePair("synctoservices", synctoservices));
		}
		// Both branches send the same five argument names and call photo.getThumnail().getUrl(),
		// so a photo passed here must have a thumbnail.
		if (photo != null) {
			// Only image_url differs between the branches. With an original it is the original's
			// URL, and without one it repeats the permalink.
			if(photo.getOriginal()!=null){
				args.add(new BasicNameValuePair("image_permalink", photo.getPermalink()));
				args.add(new BasicNameValuePair("image_thumbnail", photo.getThumnail().getUrl()));
				args.add(new BasicNameValuePair("image_url", photo.getOriginal().getUrl()));
				args.add(new BasicNameValuePair("image_flow", photo.getImageFlow()));
				args.add(new BasicNameValuePair("image_wap", photo.getImageWap()));
			}else{
				args.add(new BasicNameValuePair("image_permalink", photo.getPermalink()));
				args.add(new BasicNameValuePair("image_thumbnail", photo.getThumnail().getUrl()));
				args.add(new BasicNameValuePair("image_url", photo.getPermalink()));
				args.add(new BasicNameValuePair("image_flow", photo.getImageFlow()));
				args.add(new BasicNameValuePair("image_wap", photo.getImageWap()));
			}
		}
		// The location pair is added only when the MapLocation and its getLoactionStr value are
		// both non-null.
		if (loactionStr != null && loactionStr.getLoactionStr() != null) {
			args.add(new BasicNameValuePair("location", loactionStr.getLoactionStr()));
			// description carries the MapLocation's toString() text, which is sent whenever that
			// text is non-null.
			if (loactionStr.toString() != null) {				
				args.add(new BasicNameValuePair("description", loactionStr.toString()));
			}
		}
		// Uses the constructor that takes a URI and arguments but no method code, so
		// CallbackRequest's default method applies rather than the explicit 1 or 2 used elsewhere.
		ApiRequest request = new ErrorAwareRequest(
				buildFormattedUri("feedstatusclient", accessToken), args, goalCallback);
		DownloadTask task = request.buildTask(new PostResultParser(
				new FeedParser(), "feed"), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		// Returns task.getTaskId() instead of request.getRequestCode(), as do publishTopic,
		// addTopicComment, publishReplyComment and addPageComment. A caller comparing codes must
		// know which value it was given.
		return task.getTaskId();
	}

	/**
	 * 发表微博的评论
	 * 
	 * @param feedid
	 *            微博ID
	 * @param content
	 *            微博评论内容
	 * @param callback
	 *            回调接口
	 * @throws ApiException
	 *             异常
	 */

	public int updateComment(String feedid, String content,
			ModelCallback<ModelItem> callback) throws ApiException {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// feedid is sent as an argument and is also formatted into the updatecomment path. sync is
		// fixed at "1".
		args.add(new BasicNameValuePair("feedid", feedid));
		args.add(new BasicNameValuePair("content", content));
		args.add(new BasicNameValuePair("sync", "1"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// No method code is passed, the same constructor form as publishStatus.
		ApiRequest request = new ErrorAwareRequest(
				buildFormattedUri("updatecomment", feedid), args, goalCallback);
		// PostResultParser is given CommentParser and the key "comment", so the reply is read as a
		// comment.
		DownloadTask task = request.buildTask(new PostResultParser(
				new CommentParser(), "comment"), listener);

		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 上传图片
	 * 
	 * @param inputStream
	 *            图片
	 * @param callback
	 *            回调接口
	 */
	public int uploadPhoto(
			InputStream inputStream, ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Only the image stream is sent, to the photo key, with no form fields and no field name.
		ApiRequest request = new ErrorAwareRequest(
				buildUri("photo"), inputStream,
				goalCallback);
		DownloadTask task = request.buildTask(new PostResultParser(
				new PhotoParser(), "photo"), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 删除微博消息流的内容
	 * 
	 * @param userId
	 *            用户id
	 * @param feedId
	 *            飞信微博内容id
	 * @param callback
	 *            回调接口
	 */
	public int deleteFeed(String userId, String feedId,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Both ids are sent as given, with method code 2 below.
		args.add(new BasicNameValuePair("userid", userId));
		args.add(new BasicNameValuePair("feedid", feedId));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("feeddelete"), args, goalCallback);
		// The outcome is read by a bare PostResultParser, with no model built.
		DownloadTask task = request.buildTask(new PostResultParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取所有分类
	 * 
	 * @param callback
	 *            回调接口
	 */
	public int getPageCategories(ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Uses the URI-only constructor, with no arguments and no method code.
		ApiRequest request = new ErrorAwareRequest(
				buildUri("getpagecate"), goalCallback);
		// Categories are read as a list of PageCateageParser items.
		DownloadTask task = request.buildTask(new ModelListParser(
				new PageCateageParser()), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 根据分类获取公共主页
	 * 
	 * @param cateid
	 *            分类 ID
	 * @param index
	 *            索引
	 * @param callback
	 *            回调接口
	 */
	public int getPageList(int cateid, int index,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Both ints are sent as decimal text; for example, cateid 5 and index 0 become "5" and
		// "0".
		args.add(new BasicNameValuePair("cateid", String.valueOf(cateid)));
		args.add(new BasicNameValuePair("index", String.valueOf(index)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("getpagelistmobile"), args,
				goalCallback);
		// The signer is chosen when the task is built. A logged-in user signs with listener and
		// everyone else with anonymousRequester, so the call also works before login.
		// getSchoolIntroduction and getNotification follow the same rule.
		DownloadTask task;
		ModelListParser parser = new ModelListParser(new PageInfoParser());
		if (WinContext.getInstance().getLogicRegistry().userLogic.isLoggedIn()) {
			task = request.buildTask(parser, listener);
		} else {
			task = request.buildTask(parser, anonymousRequester);
		}
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 公共主页详细信息
	 * 
	 * @param id
	 *            公共主页id
	 * @param offset
	 *            偏移量
	 * @param upfeed
	 *            去重标识
	 * @param userid
	 *            用户id
	 * @param callback
	 *            回调接口
	 */
	public int getPageInfo(int id, String offset, int upfeed, String userid,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The id is sent as pageid, and upfeed is sent as decimal text.
		args.add(new BasicNameValuePair("pageid", String.valueOf(id)));
		// offset is taken as text. getPageInfoSimple passes "0" for the first page.
		args.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		// The page size here is 10, not the 20 that most list calls use.
		args.add(new BasicNameValuePair("count", "10"));
		args.add(new BasicNameValuePair("upfeed", String.valueOf(upfeed)));
		// userid is left out only when null, so an empty string is still sent.
		if (userid != null) {
			args.add(new BasicNameValuePair("userid", String.valueOf(userid)));
		}
		
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("getpageinfo"), args,
				goalCallback);
		// Elements are read by PageElementParser2 inside ModelListParser, a different parser from
		// the one getPageDetail uses.
		DownloadTask task = request.buildTask(new ModelListParser(
				new PageElementParser2()), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取公共主页详细信息的简易方法
	 * 
	 * @param id
	 *            公共主页id
	 * @param userid
	 *            用户id
	 * @param callback
	 *            回调接口
	 */
	public int getPageInfoSimple(int id, String userid,
			ModelCallback<ModelItem> callback) {
		Log.d("hcy", "id:"+id+"offset:0"+"upfeed:0"+"userId:"+userid);
		// Fixed first-page request: offset "0" and upfeed 0, returning getPageInfo's request code
		// unchanged.
		return getPageInfo(id, "0", 0, userid,callback);
	}
	/**
	 * 获取已关注公共主页列表 （不含详情
	 * @param callback
	 *            回调接口
	 */
	public int getAttentionPages(ModelCallback<ModelItem> callback){
		// An empty list, not null, is passed as the arguments.
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("getattentionpages"), args,
				goalCallback);
		// Pages are read by PageInfoParser inside ModelListParser and signed with listener.
		DownloadTask task = request.buildTask(new ModelListParser(new PageInfoParser()), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 添加公共主页
	 * 
	 * @param pages
	 *            公共主页
	 * @param callback
	 *            回调接口
	 */
	public int addPages(List<PageInfo> pages, ModelCallback<ModelItem> callback) {
		// pages must not be null, because the loop below iterates it directly.
		List<NameValuePair> args = new ArrayList<NameValuePair>();

		// Each page contributes its id, in list order. Duplicate pages give duplicate ids.
		List<Integer> idList = new ArrayList<Integer>();
		for (PageInfo page : pages) {
			idList.add(page.getId());			
		}

		// TextUtils.join puts a comma between the ids, so pages with ids 3, 7 and 12 give
		// "3,7,12". An empty list gives "", which is still sent as serviceid.
		String serviceidStr = TextUtils.join(",", idList.toArray());
		args.add(new BasicNameValuePair("serviceid", serviceidStr));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("addpage"), args, goalCallback);
		// ResultParser, not PostResultParser, reads the reply with PageInfoParser under the key
		// "pages".
		DownloadTask task = request.buildTask(new ResultParser(new PageInfoParser(), "pages"),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 取消公共号订阅
	 * 
	 * @param pages
	 *            公共主页
	 * @param callback
	 *            回调接口
	 */
	public int cancelPages(List<PageInfo> pages, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();

		// Same id collection as addPages, so pages must not be null here either.
		List<Integer> idList = new ArrayList<Integer>();
		for (PageInfo page : pages) {
			idList.add(page.getId());			
		}

		// Ids are joined with commas as in addPages. For example, ids 4 and 9 give "4,9".
		String serviceidStr = TextUtils.join(",", idList.toArray());
		args.add(new BasicNameValuePair("serviceid", serviceidStr));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 2 to the cancelpages key. The reply is read exactly as in addPages.
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("cancelpages"), args, goalCallback);
		DownloadTask task = request.buildTask(new ResultParser(new PageInfoParser(), "pages"),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	
	/**
	 * 收藏公共号内容
	 * 
	 * @param elementid
	 *            内容ID
	 * @param callback
	 *            回调接口
	 */
	public int favourPage(int elementid, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The element id is the only argument. The user goes into the path through getAccessToken.
		args.add(new BasicNameValuePair("elementid", String.valueOf(elementid)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 2 with the pagefavour path formatted with the cached user id.
		ApiRequest request = new ErrorAwareRequest(
				2,
				buildFormattedUri("pagefavour", getAccessToken()), args, goalCallback);
		DownloadTask task = request.buildTask(new PostResultParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 判断用户是否关注某主页
	 * 
	 * @param userid
	 *            用户id
	 * @param id
	 *            公共主页id
	 * @param callback
	 *            回调接口
	 */
	public int isAttentionPage(String userid, int id,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// An empty userid is omitted, and the request is still sent with only the page id.
		if (!TextUtils.isEmpty(userid)) {
			args.add(new BasicNameValuePair("userid", userid));
		}
		args.add(new BasicNameValuePair("id", String.valueOf(id)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("ifattentionpages"), args,
				goalCallback);
		// PageAttentionParser reads the reply directly, with no list wrapper.
		DownloadTask task = request.buildTask(new PageAttentionParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取公共主页或图集、话题的详细内容
	 * 
	 * @param elementtype
	 *            详细内容类型
	 * @param elementid
	 *            详细内容ID
	 * @param userid
	 *            用户ID，可选
	 * @param callback
	 *            回调接口
	 */
	public int getPageDetail(int elementtype, int elementid, String userid,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// elementid and elementtype are both sent as decimal text, while the optional userid is
		// dropped when empty.
		args.add(new BasicNameValuePair("elementid", String.valueOf(elementid)));
		args.add(new BasicNameValuePair("elementtype",
				String.valueOf(elementtype)));
		if(!TextUtils.isEmpty(userid)){
			args.add(new BasicNameValuePair("userid",userid));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("getpagedetail"), args, goalCallback);
		// Uses PageElementParser without a list wrapper, whereas getTagFeeds and getPageFeeds wrap
		// the same parser in ModelListParser.
		DownloadTask task = request.buildTask(new PageElementParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取评论列表
	 * 
	 * @param offset
	 *            offset 分页标识，可选
	 * @param callback
	 *            回调接口
	 */
	public int fetchFeedComments(String offset, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("count", "20"));
		// As in getFeedComments, only null is tested, so an empty offset is still sent.
		if (offset != null) {
			args.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// No feed id is given here. The list comes from the fetchfeedcomment key and is read by
		// CommentListParser.
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("fetchfeedcomment"), args,
				goalCallback);
		DownloadTask task = request
				.buildTask(new CommentListParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 用户反馈（匿名签名）
	 * 
	 * @param description
	 *            反馈内容
	 * @param callback
	 *            回调接口
	 */
	public int createFeedback(String description,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("description", description));
		// platform and version are read through the context field inherited from BaseApi, so both
		// are fixed per build and not taken from the device.
		args.add(new BasicNameValuePair("platform", context
				.getResources().getString(R.string.sys_platform)));
		args.add(new BasicNameValuePair("version", context
				.getResources().getString(R.string.sys_version)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("createfeedback"), args,
				goalCallback);
		// Signed with anonymousRequester, so feedback can be sent without a login.
		// createFeedbackDefault sends the same three arguments signed with listener.
		DownloadTask task = request.buildTask(new PostResultParser(),
				anonymousRequester);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 用户反馈
	 * 
	 * @param description
	 *            反馈内容
	 * @param callback
	 *            回调接口
	 */
	public int createFeedbackDefault(String description,
			ModelCallback<ModelItem> callback) {
		// Same three arguments as createFeedback.
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("description", description));
		args.add(new BasicNameValuePair("platform", context
				.getResources().getString(R.string.sys_platform)));
		args.add(new BasicNameValuePair("version", context
				.getResources().getString(R.string.sys_version)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("createfeedback"), args,
				goalCallback);
		// The only difference from createFeedback is this signer, listener, which ties the
		// feedback to the signed-in user.
		DownloadTask task = request.buildTask(new PostResultParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取最近收藏我的人
	 * @param offset
	 * @param callback
	 * @return
	 */
	public int getFavourPersons(String offset,ModelCallback<ModelItem> callback){
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// offset is sent exactly as given, with no null or empty check.
		args.add(new BasicNameValuePair("offset",(offset)));
		// The page size here is 28.
		args.add(new BasicNameValuePair("count","28"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Uses method code 2 even though the call only reads a list.
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("getfavourperson"),args,
				goalCallback);
		// UserCollectionParser reads the reply directly.
		DownloadTask task = request.buildTask(new UserCollectionParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 获取单条动态
	 * @param feedId
	 * @param callback
	 * @return
	 */
	public int getFeedOne(String feedId,ModelCallback<ModelItem> callback){
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// The feed id goes only into the formatted feedone path. There are no arguments and no
		// method code.
		ApiRequest request = new ErrorAwareRequest(
				buildFormattedUri("feedone", feedId),goalCallback);
		// FeedParser reads a single feed, unlike the list parsers used by getUserFeeds.
		DownloadTask task = request.buildTask(new FeedParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 获取学校介绍
	 * @param code  学校标识
	 * @param callback
	 * @return
	 */
	public int getSchoolIntroduction(String code,ModelCallback<ModelItem> callback){
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The school code is the only argument.
		args.add(new BasicNameValuePair("code", String.valueOf(code)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("getschoolintroduction"),args,
				goalCallback);
		DownloadTask task;
		SchoolParser parser = new SchoolParser();
		// The same login-dependent signer choice as getPageList, so school introductions can be
		// read before login.
		if (WinContext.getInstance().getLogicRegistry().userLogic.isLoggedIn()) {
			task = request.buildTask(parser, listener);
		} else {
			task = request.buildTask(parser, anonymousRequester);
		}
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 收藏某人接口
	 * @param userid
	 * @param callback
	 * @return
	 */
	public int addFavour(String userid,ModelCallback<ModelItem> callback){
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// userid is sent as given, with method code 2 below.
		args.add(new BasicNameValuePair("userid",(userid)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("addfavour"),args,
				goalCallback);
		DownloadTask task = request.buildTask(new PostResultParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 背景图上传
	 * @param inputStream
	 * @param source
	 * @param callback
	 * @return
	 */
	public int uploadBackgroundUrl(InputStream inputStream,String source,ModelCallback<ModelItem> callback){
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("source",source));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// The five-argument constructor sends source as a form field and the image stream under
		// the field name "PicData".
		ApiRequest request = new ErrorAwareRequest(
				buildUri("uploadbackgroundurl"),args, inputStream, "PicData",
				goalCallback);
		// The outcome is read by a bare PostResultParser.
		DownloadTask task = request.buildTask(new PostResultParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 获取学校管理员上传图片
	 * @param code
	 * @param offset
	 * @param callback
	 * @return
	 */
	public int getSchoolAdminPictures(String code,String offset,ModelCallback<ModelItem> callback){
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Both code and offset are dropped when empty, so a first-page request sends only count
		// and upfetch.
		if (!TextUtils.isEmpty(code)) {
			args.add(new BasicNameValuePair("code",  String.valueOf(code)));
		}
		if (!TextUtils.isEmpty(offset)) {
			args.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		}
		// count "25" and upfetch "0" are always sent.
		args.add(new BasicNameValuePair("count","25"));
		args.add(new BasicNameValuePair("upfetch","0"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("getschooladminpictures"),args,
				goalCallback);
		// Always signed anonymously, even for a logged-in user.
		DownloadTask task = request.buildTask(new PhotoListParser(),
				anonymousRequester);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 学校话题列表
	 * @param code
	 * @param offset
	 * @param callback
	 * @return
	 */
	public int getTopicListByGroup(String code,String offset,ModelCallback<ModelItem> callback){
		// Empty code and offset values are left out, as in getSchoolAdminPictures.
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(code)) {
			args.add(new BasicNameValuePair("code",  code));
		}
		if (!TextUtils.isEmpty(offset)) {
			args.add(new BasicNameValuePair("offset", offset));
		}
		// The page size is 20.
		args.add(new BasicNameValuePair("count","20"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("gettopiclistbygroupid"),args,
				goalCallback);
		// PostListParser reads the topics, signed anonymously. getUserTopics uses the same parser
		// signed with listener.
		DownloadTask task = request.buildTask(new PostListParser(),
				anonymousRequester);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 获取用户帖子列表
	 * @param userId
	 * @param offset
	 * @param callback
	 * @return
	 */
	public int getUserTopics(String userId,String offset,ModelCallback<ModelItem> callback){
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The key here is "userId" with a capital I, while most other calls send "userid".
		if(!TextUtils.isEmpty(userId)){
			args.add(new BasicNameValuePair("userId", userId));
		}
		if (!TextUtils.isEmpty(offset)) {
			args.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		}
		// The page size is 20.
		args.add(new BasicNameValuePair("count", "20"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, PrinofenApi.buildUri("getusertopics"), args, goalCallback);
		// Signed with listener, unlike the school topic list above.
		DownloadTask task = request.buildTask(new PostListParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 获取未处理好友请求
	 * 
	 * @param page
	 *            页码
	 * @param callback
	 *            回调接口
	 */
	public int getBuddyRequests(int page, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Paged by page number with a fixed pagesize of 20, not by offset.
		args.add(new BasicNameValuePair("page", String.valueOf(page)));
		args.add(new BasicNameValuePair("pagesize", "20"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 1 with the buddyrequestmobile path formatted with the cached user id.
		ApiRequest request = new ErrorAwareRequest(
				1, buildFormattedUri("buddyrequestmobile", getAccessToken()), args,
				goalCallback);
		DownloadTask task = request.buildTask(new ModelListParser(
				new FriendStreamParser()), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 添加好友
	 * 
	 * @param buddyid
	 *            好友的id
	 * @param callback
	 *            回调接口
	 */
	public int addBuddy(int buddyid, ModelCallback<ModelItem> callback) {

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The cached user id is sent as userid and also formatted into the path below.
		args.add(new BasicNameValuePair("userid", getAccessToken()));
		args.add(new BasicNameValuePair("buddyid", String.valueOf(buddyid)));

		// Starts empty, so without a login the message is only the invite text.
		String displayName = "";
		// The name comes from the Friend model when it is loaded and falls back to the login
		// info's user name when it is not.
		if (WinContext.getInstance().getLogicRegistry().userLogic.isLoggedIn()) {
			Friend me = WinContext.getInstance().getLogicRegistry().userLogic.getFriend();
			if (me == null) {
				// getLoginInfo is assumed non-null when isLoggedIn is true and getFriend is null.
				displayName = WinContext.getInstance().getLogicRegistry().userLogic.getLoginInfo().getUserName();
			} else {
				// The nickname is used even if it is null or empty; no further fallback applies.
				displayName = me.getNickname();
			}
		}

		// The display name is placed directly in front of the friend_invite_message text, with
		// nothing between them.
		args.add(new BasicNameValuePair("message", displayName
				+ WinContext.getInstance().getResources()
						.getString(R.string.friend_invite_message)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 2 to the addbuddymobile path.
		ApiRequest request = new ErrorAwareRequest(
				2, buildFormattedUri("addbuddymobile", getAccessToken()),
				args, goalCallback);
		DownloadTask task = request
				.buildTask(new PostResultParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 处理好友邀请
	 * 
	 * @param buddyid
	 *            好友的id
	 * @param status
	 *            状态
	 * @param callback
	 *            回调接口
	 */
	public int inviteBuddy(int buddyid, int status,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// As in addBuddy, the cached user id is both an argument and part of the path.
		args.add(new BasicNameValuePair("userid", getAccessToken()));
		args.add(new BasicNameValuePair("buddyid", String.valueOf(buddyid)));
		args.add(new BasicNameValuePair("status", String.valueOf(status)));
		// message is always sent as an empty string.
		args.add(new BasicNameValuePair("message", ""));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 2, with the response status sent as decimal text above.
		ApiRequest request = new ErrorAwareRequest(
				2,
				buildFormattedUri("buddyinvitemobile", getAccessToken()), args, goalCallback);
		DownloadTask task = request
				.buildTask(new PostResultParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取通知消息
	 * 
	 * @param offset
	 *            偏移量
	 * @param callback
	 *            回调接口
	 */
	public int getNotifications(String offset,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// An empty offset is left out, so the first page carries only count.
		if (!TextUtils.isEmpty(offset)) {
			args.add(new BasicNameValuePair("offset", offset));

		}
		args.add(new BasicNameValuePair("count", "20"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, PrinofenApi.buildUri("getnotify"), args,
				goalCallback);
		// Entries are read by TopicReplyParser inside ModelListParser.
		DownloadTask task = request.buildTask(new ModelListParser(
				new TopicReplyParser()), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取学校来访者列表
	 * 
	 * @param code
	 *            学校标识
	 * @param offset
	 *            偏移量，可选，用于分页查询
	 * @param callback
	 *            回调接口
	 */
	public int getSchoolVisitors(String code, String offset,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// code is sent without a check, even when null.
		args.add(new BasicNameValuePair("code", code));
		args.add(new BasicNameValuePair("count",
				"20"));
		// An empty offset is omitted.
		if (!TextUtils.isEmpty(offset)) {
			args.add(new BasicNameValuePair("offset", offset));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("getschoolvisitor"), args,
				goalCallback);
		// Visitors are read by AuthorParser inside ModelListParser and signed anonymously.
		DownloadTask task = request.buildTask(new ModelListParser(
				new AuthorParser()), anonymousRequester);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 根据标签获取微博
	 * 
	 * @param tagName
	 *            标签名称
	 * @param offset
	 *            偏移量，可选，用于分页查询
	 * @param callback
	 *            回调接口
	 */
	public int getTagFeeds(String tagName, String offset,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// tagName is always sent, with a page size of 20.
		args.add(new BasicNameValuePair("tagName", tagName));
		args.add(new BasicNameValuePair("count", "20"));
		if (!TextUtils.isEmpty(offset)) {
			args.add(new BasicNameValuePair("offset", offset));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("gettagfeed"), args, goalCallback);
		// Signed anonymously, and uses the same PageElementParser list as getPageFeeds.
		DownloadTask task = request.buildTask(new ModelListParser(
				new PageElementParser()), anonymousRequester);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取主页内容
	 * 
	 * @param offset
	 *            偏移量，可选，用于分页查询
	 * @param callback
	 *            回调接口
	 */
	public int getPageFeeds(String offset, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The cached user id is sent as userid, so this list belongs to the signed-in user.
		args.add(new BasicNameValuePair("userid", getAccessToken()));
		args.add(new BasicNameValuePair("count", "20"));
		if (!TextUtils.isEmpty(offset)) {
			args.add(new BasicNameValuePair("offset", offset));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("getpagefeed"), args, goalCallback);
		// Same list parser as getTagFeeds, but signed with listener.
		DownloadTask task = request.buildTask(new ModelListParser(
				new PageElementParser()), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取用户的照片流列表
	 * 
	 * @param userid
	 *            用户id
	 * @param offset
	 *            偏移量
	 * @param callback
	 *            回调接口
	 */
	public int getUserPictures(String userid, String offset,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Both userid and offset are dropped when empty.
		if(!TextUtils.isEmpty(userid)){
			args.add(new BasicNameValuePair("userid", userid));
		}
		if (!TextUtils.isEmpty(offset)) {
			args.add(new BasicNameValuePair("offset", offset));
		}
		// The page size here is 25.
		args.add(new BasicNameValuePair("count", "25"));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("getuserpicturesmobile"), args,
				goalCallback);
		// PhotoListParser reads the reply, signed with listener, while getSchoolAdminPictures
		// signs the same parser anonymously.
		DownloadTask task = request.buildTask(new PhotoListParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 发表话题
	 * 
	 * @param userid
	 *            用户id
	 * @param code
	 *            学校代码
	 * @param title
	 *            话题标题
	 * @param content
	 *            话题内容
	 * @param callback
	 *            回调接口
	 */
	public int publishTopic(String userid, String code, String title,
			String content, ModelCallback<ModelItem> callback)
			throws ApiException {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// All four values are sent as given, with no checks.
		args.add(new BasicNameValuePair("userid", userid));
		args.add(new BasicNameValuePair("code", code));
		args.add(new BasicNameValuePair("content", content));
		args.add(new BasicNameValuePair("title", title));

		// Method code 2 to the publishtopic key.
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("publishtopic"), args,
				goalCallback);
		DownloadTask task = request.buildTask(new PostResultParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		// Returns the task id, like publishStatus, not the request code.
		return task.getTaskId();
	}

	/**
	 * 回应话题
	 * 
	 * @param userid
	 *            用户编号
	 * @param topicid
	 *            话题编号
	 * @param content
	 *            内容
	 * @param callback
	 *            回调接口
	 */
	public int addTopicComment(String userid, String topicid, String content,
			ModelCallback<ModelItem> callback) throws ApiException {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// All three values are sent as given.
		args.add(new BasicNameValuePair("userid", userid));
		args.add(new BasicNameValuePair("topicid", topicid));
		args.add(new BasicNameValuePair("content", content));

		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("addtopiccomment"), args,
				goalCallback);
		DownloadTask task = request.buildTask(new PostResultParser(),
				listener);

		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		// Returns the task id, not the request code.
		return task.getTaskId();
	}

	/**
	 * 回应回复
	 * 
	 * @param userid
	 *            发送人id
	 * @param replyid
	 *            回复id
	 * @param topicid
	 *            话题id
	 * @param groupid
	 *            学校代码
	 * @param content
	 *            话题内容
	 * @param requid
	 *            目标用户id
	 * @param callback
	 *            回调接口
	 */
	public int publishReplyComment(String userid, String replyid,
			String topicid, String groupid, String content, String requid,
			ModelCallback<ModelItem> callback)
			throws ApiException {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		List<NameValuePair> args = new ArrayList<NameValuePair>();

		// Seven arguments are sent; groupid carries the value the caller passes as groupid.
		args.add(new BasicNameValuePair("userid", userid));
		args.add(new BasicNameValuePair("replyid", replyid));
		args.add(new BasicNameValuePair("topicid", topicid));
		args.add(new BasicNameValuePair("groupid", groupid));
		args.add(new BasicNameValuePair("content", content));
		// sourceid is always the literal "-1", and requid is sent as targetuserid.
		args.add(new BasicNameValuePair("sourceid", "-1"));
		args.add(new BasicNameValuePair("targetuserid", requid));

		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("publishreplycomment"), args,
				goalCallback);
		DownloadTask task = request.buildTask(new PostResultParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		// Returns the task id, not the request code.
		return task.getTaskId();
	}

	/**
	 * 发布公共主页评论
	 * 
	 * @param content
	 *            评论内容
	 * @param elementid
	 *            公共主页 ID
	 * @param callback
	 *            回调接口
	 */
	public int addPageComment(String content, String elementid,
			ModelCallback<ModelItem> callback)
			throws ApiException {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		List<NameValuePair> args = new ArrayList<NameValuePair>();

		// userid comes from getAccessToken rather than from a parameter.
		args.add(new BasicNameValuePair("userid", getAccessToken()));
		args.add(new BasicNameValuePair("elementid", elementid));
		// isRedeliver is always "0".
		args.add(new BasicNameValuePair("isRedeliver", "0"));
		args.add(new BasicNameValuePair("content", content));

		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("addpagecommentsmobile"), args,
				goalCallback);
		DownloadTask task = request.buildTask(new PostResultParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		// Returns the task id, not the request code.
		return task.getTaskId();
	}

	/**
	 * 获取Ckey
	 */
	public int getCkey(ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// A plain CallbackRequest with the cached user id in the path, so errors here are not
		// tracked.
		ApiRequest request = new CallbackRequest(buildFormattedUri("ckey",getAccessToken()), goalCallback);
		// CKeyParser reads the reply, signed with listener.
		DownloadTask task = request.buildTask(new CKeyParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	
	/**
	 * 获取可能认识的人
	 * @param callback
	 * @return
	 */
	public int getMayKnowUsers(ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// URI-only CallbackRequest with no arguments; failures skip ErrorAwareRequest tracking.
		ApiRequest request = new CallbackRequest(
				buildUri("mayknowuser"), goalCallback);
		// MayKnowUserParser is one of the fastjson parsers.
		DownloadTask task = request.buildTask(new MayKnowUserParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 获取热门话题
	 * @param callback
	 * @return
	 */
	public int getHotTopics(ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Same shape as getMayKnowUsers, with HotTopicParser reading the reply.
		ApiRequest request = new CallbackRequest(
				buildUri("gethottopic"), goalCallback);
		DownloadTask task = request.buildTask(new HotTopicParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	/**
	 * 获取@我的列表
	 * @param offset
	 * @param callback
	 * @return
	 */
	public int getAtMeList(String offset,ModelCallback<ModelItem> callback){
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// With an empty offset the argument list stays empty but is not null.
		if (!TextUtils.isEmpty(offset)) {
			args.add(new BasicNameValuePair("offset", offset));
		}
		// CallbackRequest with method code 1, so errors are not tracked.
		ApiRequest request = new CallbackRequest(1,  buildUri("atmeclient"),args,goalCallback);
		// FeedListParser2 reads the reply, a different parser from the FeedListParser the user
		// feeds use.
		DownloadTask task = request.buildTask(new FeedListParser2(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取客户端导航配置
	 * 
	 * @param version
	 *            版本号
	 * @param callback
	 *            回调接口
	 */
	public int getClientNavigation(String version,
			ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The caller's version is sent first, followed by device details from WinContext.
		args.add(new BasicNameValuePair("version", version));
		// The platform goes out as os, the SDK version as text under osVersion, the screen size as
		// screenStr, and the app version as softVersion.
		String platform = WinContext.getInstance().getPlatform();
		args.add(new BasicNameValuePair("os", platform));
		String sdkVersion = String
				.valueOf(WinContext.getInstance().getSdkVersion());
		args.add(new BasicNameValuePair("osVersion", sdkVersion));
		String screen = WinContext.getInstance().getScreenSize();
		args.add(new BasicNameValuePair("screenStr", screen));
		String soft_version = WinContext.getInstance().getVersion();
		args.add(new BasicNameValuePair("softVersion", soft_version));

		URI myUri = buildUri("clientnavigation");
		// CallbackRequest with method code 1; AppConfigParser reads the navigation config below.
		ApiRequest request = new CallbackRequest(1, myUri, args, goalCallback);
		DownloadTask task = request.buildTask(new AppConfigParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取消息列表
	 * 
	 * @param callback
	 *            回调接口
	 */
	public int getNotification(ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// URI-only CallbackRequest with no arguments.
		ApiRequest request = new CallbackRequest(buildUri("notification"), goalCallback);
		DownloadTask task;
		MessageNotifyParser parser = new MessageNotifyParser();
		// Logged-in users sign with listener and others sign anonymously, so notifications are
		// also fetched before login.
		if (WinContext.getInstance().getLogicRegistry().userLogic.isLoggedIn()) {
			task = request.buildTask(parser, listener);
		} else {
			task = request.buildTask(parser, anonymousRequester);
		}
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取广场数据列表
	 * 
	 * @param tab
	 *            分类，可选
	 * @param page
	 *            页码
	 * @param callback
	 *            回调接口
	 */

	public int getSquareList(String tab, int page,
			ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// An empty tab is omitted, and page and count are always sent.
		if (!TextUtils.isEmpty(tab)) {
			args.add(new BasicNameValuePair("tab", tab));
		}
		args.add(new BasicNameValuePair("page", String.valueOf(page)));
		args.add(new BasicNameValuePair("count", "20"));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("squarelist"), args, goalCallback);
		// SquareParser reads the reply, always signed anonymously.
		DownloadTask task = request
				.buildTask(new SquareParser(), anonymousRequester);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	
	/**
	 * 加入圈子
	 * @param circleId
	 * @param callback
	 * @return
	 */
	public int joinCircle(int circleId , ModelCallback<ModelItem> callback){
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// circleId is sent as decimal text.
		args.add(new BasicNameValuePair("circleId",String.valueOf(circleId)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		// Method code 1 for a join, with the result read by SquareStatusParser, as in most of the
		// circle write calls.
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("circlejoin"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(),
				listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 发布帖子
	 * @param circleId 圈子
	 * @param content 帖子内容
	 * @param publishType
	 * @param photo 图片
	 * @param imageFormat 图片格式，可选
	 * @param callback
	 * @return
	 * @throws ApiException
	 */
	public int publishCircleFeed(int circleId,String content,int publishType,Photo photo,String imageFormat , ModelCallback<ModelItem> callback)
			throws ApiException {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// circleId and publishType are sent as decimal text.
		args.add(new BasicNameValuePair("circleId",String.valueOf(circleId)));
		args.add(new BasicNameValuePair("content", content));
		args.add(new BasicNameValuePair("publishType", String
				.valueOf(publishType)));

		// Both branches send the same five names and need a non-null thumbnail. Only imageUrl
		// differs: the original's URL when there is one, the permalink otherwise.
		if (photo != null) {
			if(photo.getOriginal()!=null){
				args.add(new BasicNameValuePair("imageUrl",photo.getOriginal().getUrl()));
				args.add(new BasicNameValuePair("imageThumbnail", photo.getThumnail().getUrl()));
				args.add(new BasicNameValuePair("imagePermalink",photo.getPermalink()));
				// imageBig comes from getLargeImage in both branches.
				args.add(new BasicNameValuePair("imageBig",photo.getLargeImage()));
				args.add(new BasicNameValuePair("imageWap",photo.getImageWap()));
			}else{
				args.add(new BasicNameValuePair("imageUrl",photo.getPermalink()));
				args.add(new BasicNameValuePair("imageThumbnail", photo.getThumnail().getUrl()));
				args.add(new BasicNameValuePair("imagePermalink",photo.getPermalink()));
				args.add(new BasicNameValuePair("imageBig", photo.getLargeImage()));
				args.add(new BasicNameValuePair("imageWap",photo.getImageWap()));
			}
		}
		
		// imageFormat is sent only when non-empty.
		if (!TextUtils.isEmpty(imageFormat)) {
			args.add(new BasicNameValuePair("imageFormat",imageFormat));
		}

		// Method code 2 to the circlepublishfeed key.
		ApiRequest request = new ErrorAwareRequest(
				2, buildUri("circlepublishfeed"), args,
				goalCallback);
		// PostResultParser is given CircleParser2 and the key "feed", not the fastjson
		// CircleParser used by getCircleDetail.
		DownloadTask task = request.buildTask(new PostResultParser(
				new CircleParser2(), "feed"), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 圈子帖子列表
	 * 
	 * @param circleId 圈子id
	 * @param page  页码
	 * @param callback
	 * @return
	 */
	public int getCircleFeedList(int circleId,int page, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Paged by page number, with count fixed at 20.
		args.add(new BasicNameValuePair("circleId",String.valueOf(circleId)));
		args.add(new BasicNameValuePair("page", String.valueOf(page)));
		args.add(new BasicNameValuePair("count", "20"));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(
				callback);
		ApiRequest request = new ErrorAwareRequest(
				1, buildUri("circlefeedlist"), args, goalCallback);
		// Feeds are read by CircleFeedParser inside ModelListParser.
		DownloadTask task = request.buildTask(new ModelListParser(
				new CircleFeedParser()), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 圈子邀请列表
	 * 
	 * @param page
	 * @param callback
	 * @return
	 */
	public int getCircleInvitations(int page, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// page and count 20 are the only arguments.
		args.add(new BasicNameValuePair("page", String.valueOf(page)));
		args.add(new BasicNameValuePair("count", "20"));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Method code 1 to the circleinvitationlist key.
		ApiRequest request = new ErrorAwareRequest(1,PrinofenApi.buildUri("circleinvitationlist"), args, goalCallback);
		// CircleInvitationMgsParser reads the reply directly.
		DownloadTask task = request.buildTask(new CircleInvitationMgsParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	// /////////////////////////////private///////////////////////////////
	/**
	 * 创建URI
	 * 
	 * @param path
	 *            路径
	 * @return 完整URI，出错时为null
	 */
	private static URI buildUri(String path) {
		// Stays null if building fails, and that null is returned to the caller.
		URI uri = null;
		try {
			// The base feixinUrl and the resolved path are joined with no separator added, so any
			// slash has to be in one of them already.
			uri = new URI(AppConstants.ServerConfig.feixinUrl
					+ resolveApiPath(path));
		} catch (URISyntaxException e) {
			// The failure is only printed, and the method goes on to return null.
			e.printStackTrace();
		}
		return uri;
	}

	/**
	 * 创建格式化的URI
	 * 
	 * @param path
	 *            路径格式
	 * @param args
	 *            参数
	 * @return 完整URI，出错时为null
	 */
	private static URI buildFormattedUri(String path, Object... args) {
		// Stays null if the formatted string is not a valid URI.
		URI uri = null;

		// exchange path
		path = resolveApiPath(path);
		// format path
		if (!TextUtils.isEmpty(path)) {
			// String.format fills the resolved template with args. For example, a template ending
			// in "/%s" with the argument "42" ends in "/42", and arguments beyond the template's
			// specifiers are ignored.
			path = String.format(path, args);
		} else {
			path = null;
		}
		try {
			// The base URL and the formatted path are joined directly, as in buildUri.
			uri = new URI(AppConstants.ServerConfig.feixinUrl + path);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return uri;
	}

	/**
	 * 获取Access Token
	 * 
	 * @return Access Token
	 */
	private String getAccessToken() {
		// The cache is filled only while it is empty and a user is logged in. If nobody is logged
		// in it stays null and is tried again on the next call.
		if (TextUtils.isEmpty(accessToken)) {
			if (WinContext.getInstance().getLogicRegistry().userLogic.isLoggedIn()) {
				// The cached value is the logged-in user's id.
				accessToken = WinContext.getInstance().getLogicRegistry().userLogic.getUserId();
			}
		}
		// Once filled, the same id is returned even after the login state changes, until
		// clearAccessToken runs.
		return accessToken;
	}

	/**
	 * 清空Access Token
	 */
	public void clearAccessToken() {
		// Makes the next getAccessToken call read the user id from the user logic again.
		accessToken = null;
	}

	/**
	 * 转换URI地址
	 * 
	 * @param path
	 *            路径
	 * @return 转换后的路径
	 */
	private static String resolveApiPath(String path) {
		// The strings that buildUri and buildFormattedUri receive are keys. pushLogic.getApiUri
		// maps each key to the path appended to the base URL.
		return WinContext.getInstance().getLogicRegistry().pushLogic
				.getApiUri(path);
	}
	/*********************************圈子功能*******************************************************/

	/**
	 * 圈子列表 tag true:我的圈子 false:推荐圈子
	 */
	public int getCircleList(ModelCallback<ModelItem> callback, boolean tag) {
		// One method serves two lists, chosen by the boolean.
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// true picks the circlemylist key and false picks circlerecommendlist. Both are formatted
		// with the cached user id.
		ApiRequest request = new ErrorAwareRequest(PrinofenApi.buildFormattedUri((tag ? "circlemylist" : "circlerecommendlist"),getAccessToken()), goalCallback);
		// Both lists are read by CircleListParser and signed with listener.
		DownloadTask task = request.buildTask(new CircleListParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 创建圈子
	 * 
	 * @param callback
	 * @param title
	 *            圈子名称
	 * @param address
	 *            位置
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @return
	 */
	public int createCircle(ModelCallback<ModelItem> callback, String title, String address, String longitude, String latitude) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// All four values are sent as given, with the coordinates passed as text.
		args.add(new BasicNameValuePair("title", title));
		args.add(new BasicNameValuePair("address", address));
		args.add(new BasicNameValuePair("longitude", longitude));
		args.add(new BasicNameValuePair("latitude", latitude));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// CallbackRequest with method code 2, so failures are not tracked. The reply is read by
		// CircleListParser, the same parser as the circle lists.
		ApiRequest request = new CallbackRequest(2, buildUri("circlecreate"), args, goalCallback);
		DownloadTask task = request.buildTask(new CircleListParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取圈子成员
	 * 
	 * @param circleId
	 * @param page
	 * @param callback
	 * @return
	 */
	public int getCircleMembers(String circleId, int page, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// circleId is sent as given, with page as decimal text.
		args.add(new BasicNameValuePair("circleId", circleId));
		args.add(new BasicNameValuePair("page", String.valueOf(page)));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(1, buildUri("circlememberlist"), args, goalCallback);
		// CircleMemberListParser reads the reply.
		DownloadTask task = request.buildTask(new CircleMemberListParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 移除圈子成员
	 * 
	 * @param circleId
	 * @param removeUserId
	 * @param callback
	 * @return
	 */
	public int removeCircleMember(String circleId, String removeUserId, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Both ids are sent as given.
		args.add(new BasicNameValuePair("circleId", circleId));
		args.add(new BasicNameValuePair("removeUserId", removeUserId));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Method code 1 even though this call changes membership.
		ApiRequest request = new ErrorAwareRequest(1, buildUri("circleremovemember"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 邀请好友加入圈子
	 * 
	 * @param circleId
	 *            圈子id
	 * @param friendIds
	 *            好友id
	 * @param callback
	 * @return
	 */
	public int inviteCircleFriends(String circleId, String friendIds, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("circleId", circleId));
		// friendIds is one string sent as given, so the caller builds its format.
		args.add(new BasicNameValuePair("friendIds", friendIds));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(1, buildUri("circleinvitefriends"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 修改圈子设置信息
	 * 
	 * @param circleId
	 * @param keyValueJson
	 * @param callback
	 * @return
	 */
	public int updateCircle(String circleId, String keyValueJson, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("circleId", circleId));
		// keyValueJson is passed unchanged as a single field.
		args.add(new BasicNameValuePair("keyValueJson", keyValueJson));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(1, buildUri("circleupdate"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 修改圈子头像
	 * 
	 * @param circleId
	 * @param inputStream
	 * @param callback
	 * @return
	 */
	public int updateCirclePortrait(String circleId, InputStream inputStream, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("circleId", circleId));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// The URI, arguments and stream constructor sends circleId together with the image and
		// names no field, unlike the mf uploads that use "fdata".
		ApiRequest request = new ErrorAwareRequest(buildUri("circleupdateportrait"), args, inputStream, goalCallback);
		// CirclePhotoParser reads the reply.
		DownloadTask task = request.buildTask(new CirclePhotoParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 同意圈子邀请
	 * 
	 * @param circleId
	 * @param inviterId
	 * @param inviteCode
	 * @param callback
	 * @return
	 */
	public int acceptCircleInvitation(String circleId, String inviterId, String inviteCode, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// All three values are sent together or not at all. If any is empty, the request still
		// goes out with no arguments.
		if (!TextUtils.isEmpty(circleId) && !TextUtils.isEmpty(inviterId) && !TextUtils.isEmpty(inviteCode)) {
			args.add(new BasicNameValuePair("circleId", circleId));
			args.add(new BasicNameValuePair("inviterId", inviterId));
			args.add(new BasicNameValuePair("inviteCode", inviteCode));
		}

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(1, buildUri("circleacceptinvitation"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 忽略圈子邀请
	 * 
	 * @param circleIds
	 * @param callback
	 * @return
	 */
	public int ignoreCircleInvitations(String[] circleIds, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// A null or empty array sends no circleIds argument.
		if (circleIds != null && circleIds.length > 0) {
			// Arrays.toString gives "[5, 9]" for the ids 5 and 9, and the regex removes the
			// brackets, so "5, 9" is sent with the space after the comma kept.
			args.add(new BasicNameValuePair("circleIds", Arrays.toString(circleIds).replaceAll("[\\[\\]]", "")));
		}

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(1, buildUri("circleignoreinvitation"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 查看圈子详情
	 * 
	 * @param circleId
	 * @param callback
	 * @return
	 */
	public int getCircleDetail(String circleId, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// An empty circleId is omitted.
		if (!TextUtils.isEmpty(circleId)) {
			args.add(new BasicNameValuePair("circleId", circleId));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(1, buildUri("circledetail"), args, goalCallback);
		// The fastjson CircleParser reads the details.
		DownloadTask task = request.buildTask(new CircleParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 退出圈子
	 * 
	 * @param circleId
	 * @param callback
	 * @return
	 */
	public int exitCircle(String circleId, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// An empty circleId is omitted, and the request is still sent.
		if (!TextUtils.isEmpty(circleId)) {
			args.add(new BasicNameValuePair("circleId", circleId));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Method code 1, with the result read by SquareStatusParser.
		ApiRequest request = new ErrorAwareRequest(1, buildUri("circleexit"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 解散圈子
	 * 
	 * @param circleId
	 * @param callback
	 * @return
	 */
	public int dissolveCircle(String circleId, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Same argument handling as exitCircle, sent to the circledissolve key.
		if (!TextUtils.isEmpty(circleId)) {
			args.add(new BasicNameValuePair("circleId", circleId));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(1, buildUri("circledissolve"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 删除圈子帖子
	 * 
	 * @param circleId
	 * @param feedId
	 * @param publishId
	 * @param callback
	 * @return
	 */
	public int deleteCircleFeed(String circleId, String feedId, String publishId, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// All three ids are sent as given.
		args.add(new BasicNameValuePair("circleId", circleId));
		args.add(new BasicNameValuePair("feedId", feedId));
		args.add(new BasicNameValuePair("publishId", publishId));

		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Method code 2, unlike the other circle changes that use 1.
		ApiRequest request = new ErrorAwareRequest(2, buildUri("circledeletefeed"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 发表圈子帖子评论
	 */
	public int publishCircleComment(String circleId, String feedId, String publishId, String content, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("circleId", circleId));
		args.add(new BasicNameValuePair("feedId", feedId));
		args.add(new BasicNameValuePair("publishId", publishId));
		// All four values are sent as given.
		args.add(new BasicNameValuePair("content", content));
		
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Method code 2 to the circlepublishcomment4feed key, with the result read by
		// SquareStatusParser.
		ApiRequest request = new ErrorAwareRequest(2, buildUri("circlepublishcomment4feed"), args, goalCallback);
		DownloadTask task = request.buildTask(new SquareStatusParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/*********************** 密友圈功能 *************************/
	/**
	 * 发送密友信息
	 * 
	 * @param uid
	 * @param acceptUid
	 * @param content
	 * @param msgid
	 * @param callback
	 * @return
	 * @throws ApiException
	 */
	public int sendMfMessage(String uid, String acceptUid, String content, String msgid, ModelCallback<ModelItem> callback) throws ApiException {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// All four values are sent as given; acceptUid is sent under the lower-case name
		// acceptuid.
		args.add(new BasicNameValuePair("uid", uid));
		args.add(new BasicNameValuePair("acceptuid", acceptUid));
		args.add(new BasicNameValuePair("content", content));
		args.add(new BasicNameValuePair("msgid", msgid));
        WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Method code 2 to the mfsendmsg key.
		ApiRequest request = new ErrorAwareRequest(2, buildUri("mfsendmsg"), args, goalCallback);
		// ChatMessageListParser reads the reply, the same parser getMfMessages uses.
		DownloadTask task = request.buildTask(new ChatMessageListParser(), listener);
        putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取密友消息
	 * 
	 * @param uid
	 * @param acceptUid
	 * @param count
	 *            为-1时不分页
	 * @param offset
	 * @param status
	 * @param callback
	 * @return
	 */
	public int getMfMessages(String uid, int acceptUid, int count, String offset, int status, ModelCallback<ModelItem> callback) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("uid", uid));
		data.add(new BasicNameValuePair("acceptuid", String.valueOf(acceptUid)));
		// A count of -1 turns paging off, so neither count nor offset is sent. Any other value,
		// including 0, sends both.
		if (count != -1) {
			data.add(new BasicNameValuePair("count", String.valueOf(count)));
			data.add(new BasicNameValuePair("offset", offset));
		}
		// status is always sent as decimal text.
		data.add(new BasicNameValuePair("status", String.valueOf(status)));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Method code 2 even though the call reads messages.
		ApiRequest request = new ErrorAwareRequest(2, buildUri("mfgetmsg"), data, goalCallback);
		DownloadTask task = request.buildTask(new ChatMessageListParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取用户的密友列表
	 * 
	 * @param uid
	 * @param callback
	 * @return
	 */
	public int getMfFriendList(String uid, ModelCallback<ModelItem> callback) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// uid is sent as given.
		data.add(new BasicNameValuePair("uid", uid));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Method code 2, with ChatFriendListParser reading the reply.
		ApiRequest request = new ErrorAwareRequest(2, buildUri("mfgetfriendlist"), data, goalCallback);
		DownloadTask task = request.buildTask(new ChatFriendListParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}
	
	/**
	 * 密友圈获取用户信息
	 * 
	 * @param uid
	 * @param tab
	 * @param callback
	 * @return
	 */
	public int getMfUserInfo(String uid, String tab, ModelCallback<ModelItem> callback) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// Both tab and uid are dropped when empty. The cached user id is formatted into the path
		// regardless.
		if (!TextUtils.isEmpty(tab)) {
			data.add(new BasicNameValuePair("tab", tab));
		}
		if (!TextUtils.isEmpty(uid)) {
			data.add(new BasicNameValuePair("uid", uid));
		}
		WeakReference<ModelCallback<ModelItem>>	goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Method code 1 to the mfgetuserinfo path.
		ApiRequest request = new ErrorAwareRequest(1, buildFormattedUri("mfgetuserinfo", getAccessToken()), data, goalCallback);
		DownloadTask task = request.buildTask(new MFUserInfoParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 密友圈设置用户信息
	 * 
	 * @param data
	 * @param callback
	 * @return
	 */
	public int setMfUserInfo(String data, ModelCallback<ModelItem> callback) {
		// data must not be null, because toString is called on it here before the argument is
		// built.
		Log.d("upload mfuserinfo---》", "*********>"+data.toString());
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// The whole payload goes in one data field.
		args.add(new BasicNameValuePair("data", data));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(2, buildUri("mfsetuserinfo"), args, goalCallback);
		// SingleItemParser reads the reply.
		DownloadTask task = request.buildTask(new SingleItemParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 移除一张用户的密友照片
	 * 
	 * @param dataId
	 * @param callback
	 * @return
	 */
	public int removeMfImage(String dataId, ModelCallback<ModelItem> callback) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// An empty dataId is omitted.
		if (!TextUtils.isEmpty(dataId)) {
			data.add(new BasicNameValuePair("dataid", dataId));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(2, buildUri("mfremoveimage"), data, goalCallback);
		// StatutsParser reads the reply.
		DownloadTask task = request.buildTask(new StatutsParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取用户密友相册
	 * 
	 * @param uid
	 * @param callback
	 * @return
	 */
	public int getMfAlbum(String uid, ModelCallback<ModelItem> callback) {
		// When uid is empty the argument list stays null, not empty, and that null is what the
		// request receives.
		List<NameValuePair> data = null;
		if (!TextUtils.isEmpty(uid)) {
			data =	new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("uid", uid));
		}
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		ApiRequest request = new ErrorAwareRequest(1, buildUri("mfgetalbum"), data, goalCallback);
		// MFPhotoCollectionParser reads the album.
		DownloadTask task = request.buildTask(new MFPhotoCollectionParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 上传相册图片
	 * 
	 * @param inputStream
	 * @param uid
	 * @param callback
	 * @return
	 */
	public int uploadMfImage(InputStream inputStream, String uid, ModelCallback<ModelItem> callback) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// desc is always sent as an empty string.
		data.add(new BasicNameValuePair("uid", uid));
		data.add(new BasicNameValuePair("desc", ""));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// The image goes under the field name "fdata", with uid and desc as form fields.
		ApiRequest request = new ErrorAwareRequest(buildUri("mfuploadimage"), data, inputStream, "fdata", goalCallback);
		DownloadTask task = request.buildTask(new MFPhotoParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 获取密友推荐列表
	 * 
	 * @param callback
	 * @return
	 */
	public int getMfRecommendList(ModelCallback<ModelItem> callback) {
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		// count is fixed at "25".
		data.add(new BasicNameValuePair("count", "25"));
		// Method code 1 to the mfgetrecommendlist key.
		ApiRequest request = new ErrorAwareRequest(1, buildUri("mfgetrecommendlist"), data, goalCallback);
		DownloadTask task = request.buildTask(new MFRecommendListParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 上传密友头像
	 * 
	 * @param inputStream
	 * @param uid
	 * @param callback
	 * @return
	 */
	public int uploadMfPortrait(InputStream inputStream, String uid, ModelCallback<ModelItem> callback) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("uid", uid));
		WeakReference<ModelCallback<ModelItem>> goalCallback = new WeakReference<ModelCallback<ModelItem>>(callback);
		// Same "fdata" field name as uploadMfImage, sent with uid only.
		ApiRequest request = new ErrorAwareRequest(buildUri("mfuploadportrait"), args, inputStream, "fdata", goalCallback);
		// MFPortraitParser reads the reply.
		DownloadTask task = request.buildTask(new MFPortraitParser(), listener);
		putCallback(goalCallback, task.getTaskId());
		requestManager.addTask(task);
		return request.getRequestCode();
	}

	/**
	 * 请求出错时按异常类型上报错误码的请求
	 * 
	 * @param <T>
	 *            Model
	 */
	final class ErrorAwareRequest<T extends ModelItem> extends CallbackRequest<T> {

		/**
		 * 按异常类型上报错误码，再交给父类处理
		 */
		@Override
		public void onError(int requestCode, ApiException apiException) {

			// Only ApiException2, NetworkException and ParseException2 are mapped to session
			// errors. Any other ApiException subtype skips addTrack and goes straight to the
			// stack trace and the parent handler.
			if (apiException instanceof ApiException2) {
				// HTTP status codes and the service's own numeric codes share this one switch.
				// Each maps to a fixed addTrack code, always with the same first and last
				// arguments.
				switch (((ApiException2) apiException).getCode()) {
				case 400:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000009, 11);
					break;
				case 401:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000010, 11);
					break;
				case 403:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000011, 11);
					break;
				case 404:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000012, 11);
					break;
				case 500:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000013, 11);
					break;
				case 501:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000014, 11);
					break;
				case 502:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000015, 11);
					break;
				case 503:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000016, 11);
					break;
				case 504:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000017, 11);
					break;
				case 1024:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000004, 11);
					break;
				case 2001:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000001, 11);
					break;
				case 2003:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000003, 11);
					break;
				case 2048:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000005, 11);
					break;
				case 3072:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000006, 11);
					break;
				case 4096:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000007, 11);
					break;

				// Any code that is not listed, such as 1000 or 2002, records the same tracking
				// code as case 2001.
				default:
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000001, 11);
				}
			} else if (apiException instanceof NetworkException) {
				// These checks are separate ifs, not else-if. These exception types extend one
				// another, so one cause can match several checks. A ClientProtocolException is
				// also an IOException and records two codes.
				if (apiException.getCause() instanceof ClientProtocolException) {
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000022, 11);
				}
				// ConnectTimeoutException is an InterruptedIOException, so this cause also records
				// the IOException code below.
				if (apiException.getCause() instanceof ConnectTimeoutException) {
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000021, 11);
				}
				// ConnectException extends SocketException, which extends IOException. A
				// ConnectException cause therefore records 101000020, then 101000018, then
				// 101000023.
				if (apiException.getCause() instanceof ConnectException) {
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000020, 11);
				}
				// SocketTimeoutException is an IOException, so it also reaches the last check and
				// records two codes.
				if (apiException.getCause() instanceof SocketTimeoutException) {
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000019, 11);
				}
				// Every SocketException subclass matches here, including the ConnectException
				// counted above.
				if (apiException.getCause() instanceof SocketException) {
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000018, 11);
				}
				// Matches every IOException cause, including all those above. A cause that is not
				// an IOException records nothing in this branch.
				if (apiException.getCause() instanceof IOException) {
					WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000023, 11);
				}
			} else if (apiException instanceof ParseException2) {
				// Parse failures always record a single fixed code.
				WinContext.getInstance().getLogicRegistry().sessionLogic.addTrack(1010,101000008, 11);
			}
			// Printed for every ApiException, whether or not it was tracked.
			apiException.printStackTrace();
			// The parent handler runs last, after tracking, and receives the same request code and
			// exception unchanged.
			super.onError(requestCode, apiException);

		}

		/**
		 * 构造函数
		 * 
		 * @param uri
		 *            请求URI
		 * @param callback
		 *            回调接口
		 */
		public ErrorAwareRequest(URI uri,
				WeakReference<ModelCallback<ModelItem>> callback) {
			// Each constructor forwards its arguments unchanged to the matching CallbackRequest
			// constructor. Only onError adds behavior.
			super(uri, callback);
		}

		/**
		 * 构造函数
		 * 
		 * @param method
		 *            请求方法
		 * @param uri
		 *            请求URI
		 * @param contentType
		 *            请求参数
		 * @param callback
		 *            回调接口
		 */
		public ErrorAwareRequest(int method, URI uri,
				List<NameValuePair> contentType,
				WeakReference<ModelCallback<ModelItem>> callback) {
			// contentType is the list of form arguments, despite its name.
			super(method, uri, contentType, callback);
		}

		/**
		 * 构造函数
		 * 
		 * @param uri
		 *            请求URI
		 * @param contentType
		 *            请求参数
		 * @param callback
		 *            回调接口
		 */
		public ErrorAwareRequest(URI uri, List<NameValuePair> contentType,
				WeakReference<ModelCallback<ModelItem>> callback) {
			// No method code is passed, so CallbackRequest chooses it. publishStatus and
			// updateComment use this form.
			super(uri, contentType, callback);
		}

		/**
		 * 构造函数
		 * 
		 * @param uri
		 *            请求URI
		 * @param contentType
		 *            请求参数
		 * @param content
		 *            内容
		 * @param callback
		 *            回调接口
		 */
		public ErrorAwareRequest(URI uri, List<NameValuePair> contentType,
				InputStream content,
				WeakReference<ModelCallback<ModelItem>> callback) {
			// Carries form arguments and a stream without a field name, as used by
			// updateCirclePortrait.
			super(uri, contentType, content, callback);
		}

		/**
		 * 构造函数
		 * 
		 * @param uri
		 *            请求URI
		 * @param content
		 *            内容
		 * @param callback
		 *            回调接口
		 */
		public ErrorAwareRequest(URI uri, InputStream content,
				WeakReference<ModelCallback<ModelItem>> callback) {
			// Stream only, with no form arguments, as used by updatePortrait and uploadPhoto.
			super(uri, content, callback);
		}

		/**
		 * 构造函数
		 * 
		 * @param uri
		 *            请求URI
		 * @param contentType
		 *            请求参数
		 * @param content
		 *            内容
		 * @param contentFieldName
		 *            内容域字段名
		 * @param callback
		 *            回调接口
		 */
		public ErrorAwareRequest(URI uri,
				List<NameValuePair> contentType, InputStream content,
				String contentFieldName,
				WeakReference<ModelCallback<ModelItem>> callback) {
			// Adds the field name under which the stream is sent: "PicData" for
			// uploadBackgroundUrl and "fdata" for the mf uploads.
			super(uri, contentType, content,
					contentFieldName, callback);
		}

	}

}
