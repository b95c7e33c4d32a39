package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Comment;

import com.renrelor.model.Resource;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseGridView;
import com.renrelor.widget.BaseListView;

/**
 * 评论列表显示的Adapter设置
 *
 */
public class CommentAdapter extends com.renrelor.adapter.BaseListAdapter<Comment> implements BaseListView.OnChildCountChangedListener,
		BaseListView.OnListScrollListener {

	/*
	 * The view that will display this Comment.
	 */
	final class CommentViewHolder {

		/*
		 * This User's portrait in View 
		 */
		AsyncImageView avatarView;

		/*
		 * This User's name in View 
		 */
		TextView nameView;

		/*
		 * This content of Comment in View 
		 */
		TextView summaryView;

		/*
		 * This content of Feed who's Comment in View 
		 */
		TextView quoteView;

		/*
		 * This publish date of Comment in View 
		 */
		TextView dateView;
	}

	/*
	 * The listener that is setted from Outside, when click a portrait
	 */
	private View.OnClickListener onItemClickListener;

	/*
	 * The observable that this adapter registers itself with
	 */
	private com.renrelor.resource.ResourceManager commentObservable;

	/*
	 * The resource manager that supplies the bitmaps to the AsyncImageView
	 */
	private com.renrelor.model.ResourceBitmapCache2 resourceManager;

	/*
	 *  The object that is get from Activity, use to Inflater Layout
	 */
	private LayoutInflater inflater;

	/*
	 *  The variable that use if Scrolled List
	 */
	private int scrollState;


	/**
	 * Construct function
	 * @param aLocal this reference in Activity
	 * @param aResourecManager The resource manager that supplies the bitmaps to the AsyncImageView
	 */
	public CommentAdapter(Context aLocal, com.renrelor.model.ResourceBitmapCache2 aResourecManager) {

		// The adapter registers with the application image loader, so register and unregister must
		// be called in pairs to avoid keeping the adapter alive.
		commentObservable = WinContext.getInstance().getImageLoader();
		resourceManager = aResourecManager;
		inflater = LayoutInflater.from(aLocal);
	}

	/**
	 * This function to set click listener that is get from Outside
	 * @param aListener listener to be setted
	 */
	public final void setOnItemClickListener(View.OnClickListener aListener) {

		onItemClickListener = aListener;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	/**
	 * To get a item from the list
	 * @param i the id of the position of the item. 
	 * @return	The comment that be want to found
	 */
	public final Comment getComment(int i) {

		return items.get(i);
	}

	@Override
	public Object getItem(int paramInt) {

		return getComment(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {

		return items.get(paramInt).getId();
	}

	@Override
	public View getView(int i, View reuseView, ViewGroup paramViewGroup) {

		CommentViewHolder holder;

		// A recycled row is reused only when it carries a holder tag; any other view is replaced
		// by a freshly inflated one.
		if ((reuseView != null) && (reuseView.getTag() != null)) {

			holder = (CommentViewHolder) reuseView.getTag();

		} else {

			reuseView = inflater.inflate(R.layout.item_comment, null);

			holder = new CommentViewHolder();

			holder.avatarView = ((AsyncImageView) reuseView.findViewById(android.R.id.icon));
			holder.nameView = ((TextView) reuseView.findViewById(android.R.id.title));
			holder.summaryView = ((TextView) reuseView.findViewById(android.R.id.text1));
			holder.quoteView = ((TextView) reuseView.findViewById(android.R.id.text2));
			holder.dateView = ((TextView) reuseView.findViewById(android.R.id.message));

			// Both loaders return the bitmap passed through the same 3.0 transform, so cached and
			// freshly fetched portraits look identical; a missing bitmap yields null.
			holder.avatarView.setBitmapProvider(new AsyncImageView.BitmapProvider() {
				@Override
				public final Bitmap getCachedBitmap(Resource paramResource) {

					Bitmap localBitmap = resourceManager.getCached(paramResource);
					if (localBitmap != null) {
						return com.renrelor.util.BitmapUtils.roundCorner(localBitmap, 3.0F);
					}
					return null;
				}

				@Override
				public final Bitmap getBitmap(Resource paramResource) {

					Bitmap localBitmap = resourceManager.get(paramResource);
					if (localBitmap != null) {
						return com.renrelor.util.BitmapUtils.roundCorner(localBitmap, 3.0F);
					}
					return null;
				}
			});

			// The click is forwarded at click time, so a listener set after the row was built
			// still receives it; nothing happens while none is set.
			holder.avatarView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramView) {

					if (onItemClickListener != null) {
						onItemClickListener.onClick(paramView);
					}
				}
			});

			// The holder must be tagged last, because the scroll callbacks only reset children
			// whose tag is a CommentViewHolder.
			reuseView.setTag(holder);
		}

		Comment comment = items.get(i);

		if (comment.getUserName() != null)
			holder.nameView.setText(comment.getUserName());

		if (comment.getUserPortrait() != null) {

			// State 0 is the idle scroll state; only then is the portrait requested through the b
			// path, while scrolling uses the a path instead.
			if (scrollState == 0) {

				holder.avatarView.loadResource(comment.getUserPortrait());

			} else {

				holder.avatarView.setResource(comment.getUserPortrait());
			}

		} else {

			// A comment without a portrait clears the image so a recycled row does not keep the
			// previous user's picture.
			holder.avatarView.setResource((Resource) null);
		}

		// The position tag lets the outside click listener tell which row's portrait was clicked.
		holder.avatarView.setTag(Integer.valueOf(i));
		holder.summaryView.setText(comment.getListViewSummary());
		holder.dateView.setText(com.renrelor.util.MiscUtils.formatRelative(comment.getPublished()));

		// 显示被评论的Feed，不存在时提示已删除
		if (comment.getFeedComment() != null) {

			// A comment whose feed is gone shows the deleted text instead, so the quote line is
			// never left with recycled content.
			holder.quoteView.setText(comment.getFeedComment().getListViewSummary());

		} else {

			holder.quoteView.setText(R.string.forward_content_deleted);
		}

		return reuseView;
	}

	/**
	 * This function to unregister Observer
	 */
	public final void unregisterObserver() {

		this.commentObservable.deleteObserver(this);
	}

	/**
	 * This function to register Observer
	 */
	public final void registerObserver() {

		this.commentObservable.addObserver(this);
	}

	@Override
	public final void onScrolled() {
	}

	@Override
	public final void onGestureEnd() {
	}

	/**
	 * This function to reset the portraits of the shown children while the list is idle
	 * @param paramAbsListView Current Displayed ListView
	 * @param paramInt Number in current major displayed ListView of Children
	 */
	@Override
	public final void onChildCountChanged(AbsListView paramAbsListView, int paramInt) {

		// Children are visited from the last index down to 0; nothing is reset while the list is
		// still scrolling.
		if (scrollState == 0)
			while (true) {

				if (--paramInt < 0)
					break;

				if ((paramAbsListView.getChildAt(paramInt) == null)
						|| (paramAbsListView.getChildAt(paramInt).getTag() == null)
						|| (!(paramAbsListView.getChildAt(paramInt).getTag() instanceof CommentViewHolder)))
					continue;

				CommentViewHolder localCommentViewHolder = (CommentViewHolder) paramAbsListView
						.getChildAt(paramInt).getTag();

				if (localCommentViewHolder.avatarView != null)
					localCommentViewHolder.avatarView.displayResource();
			}
	}

	/**
	 * This function to record the scroll state and reset the portraits of the shown children while the list is idle
	 * @param scrollState current state of the displayed ListView
	 * @param listView Current Displayed ListView
	 */
	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, boolean isTouchScroll) {

		// The state is stored first so getView calls made after this callback already know whether
		// the list is idle.
		this.scrollState = scrollState;

		if (scrollState == 0)
			while (true) {

				// totalItemCount is used as the child count here; getChildAt returns null past the
				// visible children, and those are skipped.
				if (--totalItemCount < 0)
					break;

				if ((listView.getChildAt(totalItemCount) == null)
						|| (listView.getChildAt(totalItemCount).getTag() == null)
						|| (!(listView.getChildAt(totalItemCount).getTag() instanceof CommentViewHolder)))
					continue;

				CommentViewHolder localCommentViewHolder = (CommentViewHolder) listView
						.getChildAt(totalItemCount).getTag();
				if (localCommentViewHolder.avatarView != null)
					localCommentViewHolder.avatarView.displayResource();
			}
	}
}
