/*
 * Drives circle operations: refreshing mine and recommended, joining, logo upload, exit, dissolve,
 * detail fetch and creation. Each one starts with setState(group, 1), calls the service and stores
 * the returned call id. onSuccess and onError compare incoming ids against the stored ones in a
 * fixed order, then report through setState and show toasts. Joins are kept in a map so several
 * can be pending, while every other kind remembers only its latest id. Toasts reuse one Toast
 * created in onAttach and are posted through a handler.
 */
package cn.com.prinofen.win.logic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.PrinofenApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleAuthor;
import cn.com.prinofen.win.models.CircleList;
import cn.com.prinofen.win.models.CirclePhoto;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Statuts;
import cn.com.prinofen.win.utils.FileUtil;

import com.renrelor.oauth.ModelCallback;
import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>
 * 管理圈的刷新，删除，退出等操作，获取圈的信息，圈的状态相关，比如圈的照片等图片状态
 */
public final class CircleLogic extends ServiceLogic implements EventListener,
		ModelCallback {
	/** 上传logo文件 */
	private File logoFile;

	private Toast toast;

	private FileInputStream logoStream;

	/**
	 * 等待加入圈子队列 Key: callId Value: circle
	 */
	private Map<Integer, Circle> joiningCircles;

	private PrinofenApi circleService;

	private final String tag = "CircleLogic";

	/** 我的圈子刷新 */
	private int refreshMineCallId = 0;

	/** 推荐圈子刷新 */
	private int refreshRecommendCallId = 0;

	private int uploadLogoCallId = 0;

	private Handler handler;

	private boolean loading = false;

	/** 退圈 */
	private int exitCallId = 0;
	/**
	 * Remembered so the success report can name which circle was left. dissolveCircleId serves the
	 * same role.
	 */
	private String exitCircleId;
	/** 解散圈 */
	private int dissolveCallId = 0;
	private String dissolveCircleId;
	/** 获取圈信息 */
	private int fetchCallId = 0;

	/** 创建圈 */
	private int createCallId = 0;

	/**
	 * The circle whose logo is uploading. On success its logo resource and three image URLs are
	 * replaced.
	 */
	private Circle editingCircle;

	/**
	 * 收到网络圈子数据的时候进行分发(填充圈子的kind)
	 * 
	 * @param list
	 * @param newKind
	 */
	private void dispatchCircleList(final CircleList<Circle> list,
			final int newKind, final byte delDate, final byte currentStatus) {
		// Sets the kind on the list and on every circle in it before listeners receive the list.
		// For example, a "mine" refresh stamps kind 2 and reports (0, 4).
		list.setKind(newKind);
		for (Circle circle : list) {
			circle.setKind(newKind);
		}
		Log.v(tag, "CircleLogic delDate --- list.size() == " + list.size()
				+ " -- kind = " + newKind + " --- currentStatus = "
				+ currentStatus);
		setState(delDate, currentStatus, list);
	}

	@Override
	public final void onSuccess(final int callId, final Object obj) {
		final ModelItem modeItem = (ModelItem) obj;
		// Branches are tested in order and the first matching id wins. This matters while
		// untouched ids still share their default of 0.
		if (refreshMineCallId == callId) {
			Log.v(tag, "onComplete  mRefreshGetMineCallId ============ obj = "
					+ obj);
			if (obj == null) {
				setState((byte) 0, (byte) 4, null);
			} else if (obj instanceof List) {
				dispatchCircleList((CircleList<Circle>) modeItem, 2, (byte) 0,
						(byte) 4);
			} else if (obj instanceof Statuts) {
				setState((byte) 0, (byte) 6, obj);
			}

		} else if (refreshRecommendCallId == callId) {
			Log.v(tag,
					"onComplete  mRefreshGetRecommendCallId ============ obj = "
							+ obj);
			if (obj == null) {
				setState((byte) 2, (byte) 5, null);
			} else if (obj instanceof List) {
				// Recommended circles get kind 1, so they can be told apart from the user's own
				// circles, which get kind 2.
				dispatchCircleList((CircleList<Circle>) modeItem, 1, (byte) 2,
						(byte) 5);
			} else if (obj instanceof Statuts) {
				setState((byte) 2, (byte) 7, obj);
			}
		} else if (joiningCircles.containsKey(callId)) {
			// The entry is removed here, so each join is reported once. The result is cast to
			// Statuts without a type check.
			final Circle circle = joiningCircles.remove(callId);

			// Codes 200 and -2 both mark the circle as joined, but only 200 raises the member
			// count. The other listed codes only show a toast.
			switch (((Statuts) obj).getCode()) {
			case 200:
				circle.setIsMember(1);
				circle.setTeamMemberCount(circle.getTeamMemberCount() + 1); // 只做了客户端增加，需要服务端返回值
				showToast(R.string.circle_detail_join_success);
				break;
			case -5:
				showToast(R.string.circle_detail_join_high_limit);
				break;
			case -3:
				showToast(R.string.circle_detail_join_full);
				break;
			case -1:
				showToast(R.string.circle_detail_join_not_exist);
				break;
			case -2:
				circle.setIsMember(1);
				showToast(R.string.circle_detail_join_already);
				break;
			case 0:
				showToast(R.string.circle_detail_join_fail);
				break;

			default:
				break;
			}
			// (4, 2) is reported whatever the code was, so listeners must read the circle's
			// isMember flag to know whether the join worked.
			setState((byte) 4, (byte) 2, circle);
		} else if (uploadLogoCallId == callId) {
			boolean resultFlag = false;
			// The upload stream is closed first, whatever the result is.
			closeLogoStream();
			if (obj instanceof CirclePhoto) {
				CirclePhoto photo = (CirclePhoto) obj;
				// 错误的情况
				if (photo.getStatuts() != null) {
					showToast(R.string.circle_info_edit_logo_failed);
				} else {
					resultFlag = true;
					// 将上传前的Logo拷贝到服务器地址对应的缓存文件中
					Resource resource = new Resource(
							photo.getTeamBigImageUrl(), (byte) 0);
					File file = WinContext.getInstance().getImageLoader()
							.getCacheFile(resource);
					// The local file is deleted only after a successful copy, so a failed copy
					// leaves logoFile in place.
					if (FileUtil.copyFile(logoFile, file)) {
						logoFile.delete();
						logoFile = null;
					}
					resource.setFlagBits((byte) (1 << 1), (byte) (1 << 1));
					editingCircle.setLogoResource(resource);
					editingCircle.setTeamBigImageUrl(photo.getTeamBigImageUrl());
					editingCircle.setTeamMiddleImageUrl(photo
							.getTeamMiddleImageUrl());
					editingCircle.setTeamSmallImageUrl(photo
							.getTeamSmallImageUrl());
					showToast(R.string.circle_info_edit_logo_successed);
				}
			}
			// resultFlag is true only for a CirclePhoto that carries no Statuts. Any other object
			// reports false.
			setState((byte) 6, (byte) 2, resultFlag);
		} else if (exitCallId == callId) {
			if (obj instanceof Statuts) {
				switch (((Statuts) obj).getCode()) {
				case 200:
					setState((byte) 10, (byte) 2, exitCircleId);
					break;
				case 0:
				default:
					setState((byte) 10, (byte) 3, null);
					showToast(R.string.circle_info_exit_fail);
					break;
				}
			}
		} else if (dissolveCallId == callId) {
			if (obj instanceof Statuts) {
				switch (((Statuts) obj).getCode()) {
				case 200:
					setState((byte) 8, (byte) 2, dissolveCircleId);
					break;
				case 0:
				default:
					setState((byte) 8, (byte) 3, null);
					showToast(R.string.circle_info_dissolve_fail);
					break;
				}
			}
		} else if (createCallId == callId) {
			if (modeItem instanceof Circle) {
				Circle circle = (Circle) modeItem;
				// When the author is missing, it is filled in from the logged-in account's own
				// friend record.
				if (circle.getAuthor() == null) {
					// 返回的圈信息没有群主信息时, 手动构建群主信息
					Friend myself = WinContext.getInstance().getLogicRegistry()
							.getAccountManager().getFriend();
					CircleAuthor author = new CircleAuthor();
					author.setNickname(myself.getNickname());
					author.setUserId(myself.getUserId());
					author.setGender(String.valueOf(myself.getSex()));

					// The one portrait URL is used for all three sizes. A null resource leaves the
					// portraits unset.
					Resource resource = myself.portraitResource();
					if (resource != null) {
						String portrait = resource.getUrl();
						author.setPortraitLarge(portrait);
						author.setPortraitMiddle(portrait);
						author.setPortraitTiny(portrait);
					}
					circle.setAuthor(author);
				}
				// Kind 2 is the same kind given to "my circles" by the refresh.
				circle.setKind(2);
				setState((byte) 14, (byte) 2, circle);
				showToast(R.string.circle_create_success);
			} else if (modeItem instanceof Statuts) {
				Statuts model = (Statuts) modeItem;
				if (model.getCode() == 2) {
					showToast(R.string.circle_create_toast_limit);
				} else if (model.getCode() == 6) {// 请等待一段时间在创建圈子
					showToast(R.string.circle_create_toast_more);
				} else if (model.getCode() == 1) {// 用户没有创建圈的权限
					showToast(R.string.circle_create_toast_forbid);
				} else if (model.getCode() == -4) {// 标题包含敏感词-4
					showToast(R.string.circle_create_toast_forbid_word);
				} else {
					showToast(R.string.circle_create_fail);
				}
				setState((byte) 14, (byte) 3, null);
			} else {
				showToast(R.string.circle_create_fail);
				setState((byte) 14, (byte) 3, null);
			}
		} else if (fetchCallId == callId) {
			// The fetched item is passed through unchecked, so null is possible.
			setState((byte) 12, (byte) 2, modeItem);
		}
	}

	@Override
	protected final void onAttach(WinContext hostContext) {
		circleService = hostContext.getNotificationManager();

		// A no-argument Handler binds to the looper of the thread that calls onAttach. A String
		// payload sets text, and any other payload is cast to an Integer resource id.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Object arg = msg.obj;
				if (arg != null) {
					if (arg instanceof String) {
						toast.setText(arg.toString());
					} else {
						toast.setText((Integer) arg);
					}
					toast.show();
				}
			}
		};
		// The single shared Toast is recreated on each attach.
		toast = ToastUtil.makeToast(hostContext.getApplicationContext(), "");
		joiningCircles = new HashMap<Integer, Circle>();
	}

	@Override
	protected final void onDetach() {

		if (toast != null) {
			toast.cancel();
			// Clearing toast makes showToast and showText post nothing after detach.
			toast = null;
		}

	}

	@Override
	public final void onError(final int callId, final ApiException exception) {
		if (refreshMineCallId == callId) {
			setState((byte) 0, (byte) 6, exception);
		} else if (refreshRecommendCallId == callId) {
			setState((byte) 2, (byte) 7, exception);
		} else if (joiningCircles.containsKey(callId)) {
			joiningCircles.remove(callId);
			if (exception != null) {
				// Join and create errors show the exception text. The other kinds only report a
				// state.
				showText(exception.toString());
			}
			setState((byte) 4, (byte) 3, exception);
		} else if (uploadLogoCallId == callId) {
			closeLogoStream();
			setState((byte) 6, (byte) 3, exception);
		} else if (exitCallId == callId) {
			setState((byte) 10, (byte) 3, exception);
		} else if (dissolveCallId == callId) {
			setState((byte) 8, (byte) 3, exception);
		} else if (createCallId == callId) {
			if (exception != null) {
				showText(exception.toString());
			}
			setState((byte) 14, (byte) 3, exception);
		} else if (fetchCallId == callId) {
			setState((byte) 12, (byte) 3, exception);
		}
	}

	@Override
	public final byte getState(final int callId) {
		switch (callId) {
		case 4:// join
			// Argument 4 is answered with -1 here rather than by the superclass.
			return -1;
		default:
			return super.getState(callId);
		}

	}

	@Override
	public final void onEvent(final EventSource source, final byte group,
			final byte state, final Object data) {
	}

	private void closeLogoStream() {
		// Safe to call repeatedly, because the field is nulled after close.
		if (logoStream != null) {
			try {
				logoStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			logoStream = null;
		}
	}

	private void showToast(final int resId) {
		if (toast != null) {
			// obtainMessage gives what 0. The handler ignores what and reads only obj.
			Message message = handler.obtainMessage();
			message.obj = resId;
			handler.sendMessage(message);
		}
	}

	private void showText(final String str) {
		if (toast != null) {
			Message message = handler.obtainMessage();
			message.obj = str;
			handler.sendMessage(message);
		}
	}

	public final boolean isLoading() {
		return loading;
	}

	public final void setLoading(final boolean loading) {
		// The flag is only stored here and nothing in this class reads it.
		this.loading = loading;
	}

	/**
	 * 退出群
	 * 
	 * @param teamId
	 */
	public final void exitCircle(final String teamId) {
		setState((byte) 10, (byte) 1, null);
		// The team id is recorded after the request starts and read back on success.
		exitCallId = circleService.exitCircle(teamId, this);
		exitCircleId = teamId;
	}

	/**
	 * 解散圈
	 * 
	 * @param teamId
	 */
	public final void dissolveCircle(final String teamId) {
		setState((byte) 8, (byte) 1, null);
		dissolveCallId = circleService.dissolveCircle(teamId, this);
		dissolveCircleId = teamId;
	}

	public final void fetchCircle(final String teamId) {
		setState((byte) 12, (byte) 1, null);
		fetchCallId = circleService.getCircleDetail(teamId, this);
	}

	public final void refreshCircles() {
		setState((byte) 2, (byte) 1, null);
		refreshRecommendCallId = circleService.getCircleList(this, false);
		// 获取我的圈子包含创建的与加入的
		setState((byte) 0, (byte) 1, null);
		refreshMineCallId = circleService.getCircleList(this, true);
	}

	public final void joinCircle(final Circle circle) {
		setState((byte) 4, (byte) 1, null);
		// getTeamId must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException after (4, 1) has been reported.
		final int joinGroupCallId = circleService.joinCircle(
				Integer.valueOf(circle.getTeamId()).intValue(), this);
		joiningCircles.put(joinGroupCallId, circle);
	}

	public final void uploadLogo(final File file,
			final Circle circle) {
		setState((byte) 6, (byte) 1, null);

		// Any earlier upload stream is closed before a new one is opened.
		closeLogoStream();

		try {
			logoStream = new FileInputStream(file);
			uploadLogoCallId = circleService.updateCirclePortrait(
					circle.getTeamId(), logoStream, this);
			editingCircle = circle;
			logoFile = file;
		} catch (FileNotFoundException e) {
			// A missing file reports (6, 3) and no request is sent.
			setState((byte) 6, (byte) 3, e);
		}
	}

	/**
	 * 创建群
	 */
	public final void createCircle(final String header,
			final String title, final String intro, final String members) {
		setState((byte) 14, (byte) 1, null);
		// This uses WinContext's singleton service rather than the circleService field.
		createCallId = WinContext.getInstance().getNotificationManager()
				.createCircle(this, header, title, intro, members);
	}
}
