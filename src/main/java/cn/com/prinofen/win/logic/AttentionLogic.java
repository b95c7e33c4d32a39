/*
 * Follows and unfollows PageInfo pages through the attention service taken in onAttach, and
 * reports each step through setState. addAttention and removeAttention each wrap one page in a
 * list, report a start state and store the request id; onSuccess and onError compare the callback
 * id with the stored ids to pick the operation. A loaded list is kept weakly, and later add or
 * remove results are applied to it while it is still reachable. The first setState argument marks
 * the operation (5 load, 2 add, 0 remove, the same codes cancelRequest takes), and the second is 1
 * at start, 2 on success and 3 on failure.
 */
package cn.com.prinofen.win.logic;

import android.util.Log;

import cn.com.prinofen.win.app.PrinofenApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.PageInfo;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceList;
import com.renrelor.model.ResourceSlot;
import com.renrelor.oauth.ModelCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注逻辑
 * 
 */
public final class AttentionLogic extends ServiceLogic implements
		ModelCallback {
	PrinofenApi attentionService;
	/**
	 * 加载请求
	 */
	private int loadRequestId;
	/**
	 * 添加关注,取消关注请求
	 */
	private int addRequestId, removeRequestId;

	/**
	 * Held weakly, so this logic does not keep the loaded list alive; every use checks get() for
	 * null, and a collected list only means add and remove results are not mirrored.
	 */
	private WeakReference<List<PageInfo>> pageList;

	/**
	 * 处理加载、添加关注、取消关注的结果
	 */
	@Override
	public final void onSuccess(int id, Object result) {
		ModelItem mi = (ModelItem) result;
		if (id == loadRequestId) {
			if (mi instanceof ResourceList) {
				// Every loaded page is given status (1, 1) before the list is kept.
				final List<PageInfo> rList = (ResourceList) mi;
				for (final PageInfo pInfo : rList)
					pInfo.setStatus((byte) 1, (byte) 1);
				pageList = new WeakReference<List<PageInfo>>(rList);
			}
			setState((byte) 5, (byte) 2, mi);
		} else if (id == addRequestId) {
			// An add counts as done when the slot is ready or its request id is -2, while a remove
			// below accepts only a ready slot.
			if (mi instanceof ResourceSlot && (((ResourceSlot) mi).getReady()
					|| ((ResourceSlot) mi).getRequestId() == -2)) {
				final ResourceList rList = ((ResourceSlot) mi).getSource();
				if (rList != null) {
					Log.d("ADD_ATTENTION_STATUS", rList.toString());
					if (pageList != null && !pageList.isEnqueued()
							&& pageList.get() != null)
						pageList.get().addAll(rList);
				}
				setState((byte) 2, (byte) 2, mi);
			} else {
				setState((byte) 2, (byte) 3, mi);
			}
		} else if (id == removeRequestId) {
			if (mi instanceof ResourceSlot && ((ResourceSlot) mi).getReady()) {
				final ResourceList rList = ((ResourceSlot) mi).getSource();
				if (rList != null) {
					Log.d("REMOVE_ATTENTION_STATUS", rList.toString());
					if (pageList != null && !pageList.isEnqueued()
							&& pageList.get() != null)
						pageList.get().removeAll(rList);
				}
				setState((byte) 0, (byte) 2, mi);
			} else {
				setState((byte) 0, (byte) 3, mi);
			}
		}

	}

	@Override
	protected final void onAttach(final WinContext context) {
		attentionService = context.getNotificationManager();
	}

	/**
	 * 添加关注
	 * 
	 * @param pageInfo
	 */
	public final void addAttention(final PageInfo pageInfo) {
		final ArrayList<PageInfo> list = new ArrayList<PageInfo>();
		list.add(pageInfo);
		setState((byte) 2, (byte) 1, null);
		// The id is stored after the start state is reported, and a newer add overwrites it, so a
		// reply to an older add is no longer matched as an add.
		addRequestId = attentionService.addPages(list, this);
	}

	/**
	 * 取消关注
	 * 
	 * @param pageInfo
	 */
	public final void removeAttention(final PageInfo pageInfo) {
		final ArrayList<PageInfo> list = new ArrayList<PageInfo>();
		list.add(pageInfo);
		setState((byte) 0, (byte) 1, null);
		removeRequestId = attentionService.cancelPages(list, this);
	}

	/**
	 * 取消对应类型的请求
	 * 
	 * @param oprationType
	 */
	public final void cancelRequest(final int oprationType) {
		switch (oprationType) {
		case 0:
			attentionService.cancelRequest(removeRequestId);
			break;
		case 2:
			attentionService.cancelRequest(addRequestId);
			break;
		case 5:
			attentionService.cancelRequest(loadRequestId);
			break;
		default:
			break;
		}
	}
	
	public final void clearPages(){
		if(pageList!=null && pageList.get()!=null && !pageList.isEnqueued() && pageList.get().size()>0){
			pageList.get().clear();
		}
	}

	@Override
	protected final void onDetach() {
		attentionService = null;
		pageList = null;
	}

	@Override
	public final void onError(int id, ApiException e) {
		if (id == loadRequestId) {
		    Log.d("onFailure", e.toString());
			setState((byte) 5, (byte) 3, e);
		} else if (id == addRequestId) {
			setState((byte) 2, (byte) 3, e);
		} else if (id == removeRequestId) {
			setState((byte) 0, (byte) 3, e);
		}
	}

}
