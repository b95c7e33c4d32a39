package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Comment;

import com.renrelor.model.Resource;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

/**
 * feed comment adapter
 *
 */
public final class FeedCommentAdapter extends com.renrelor.adapter.BaseListAdapter<Comment> implements View.OnClickListener,
		BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

	/*
	 * The default portrait
	 */
	private Drawable defaultAvatar;

	/*
	 * The resource manager that supplies the portraits
	 */
	private com.renrelor.model.ResourceBitmapCache2 resourceManager;

	/*
	 *  this object is from the activity by context, it is used to inflate the item layout 
	 */
	private LayoutInflater inflater = null;

	/*
	 * The dotted line shown under every item but the last
	 */
	private Drawable dottedLine;

	
	/*
	 * The variable that use if Scrolled List
	 */
	private int scrollState;

	
	/**
	 * Constructs the adapter with the specified context and the resource manager
	 * @param paramContext context from out side
	 * @param arrayList  the resource manager that supplies the portraits
	 */
	public FeedCommentAdapter(Context paramContext, com.renrelor.model.ResourceBitmapCache2 arrayList) {

		this.inflater = LayoutInflater.from(paramContext);
		this.defaultAvatar = paramContext.getResources().getDrawable(R.drawable.friends_feed_icon);
		resourceManager = arrayList;
		// The dotted line repeats horizontally so it spans the full row width.
		dottedLine = this.inflater.getContext().getResources().getDrawable(R.drawable.bitmap_dotted_line);

		((BitmapDrawable) this.dottedLine).setTileModeX(Shader.TileMode.REPEAT);
	}

	@Override
	public View getView(int i, View reuseView, ViewGroup paramViewGroup) {

		FeedCommentViewHolder holder;

		if ((reuseView == null) || (reuseView.getTag() == null)) {

			reuseView = this.inflater.inflate(R.layout.feed_detail_comment_listview_item, null);
			holder = new FeedCommentViewHolder();

			holder.avatarView = ((AsyncImageView) reuseView
					.findViewById(R.id.feed_detail_comments_user_image));
			holder.nameView = ((TextView) reuseView
					.findViewById(R.id.feed_detail_comments_user_name));
			holder.contentView = ((TextView) reuseView
					.findViewById(R.id.feed_detail_comments_context));
			holder.dateView = ((TextView) reuseView.findViewById(R.id.feed_detail_comments_date));
	
			holder.avatarView.setDefaultImage(this.defaultAvatar);

			holder.nameView.setClickable(true);
		
			holder.nameView.setOnClickListener(this);
			holder.avatarView.setOnClickListener(this);

			holder.dottedLineView = ((ImageView) reuseView.findViewById(android.R.id.icon));
			holder.avatarView.setBitmapProvider(new AsyncImageView.BitmapProvider() {
				
	            public Bitmap getCachedBitmap(Resource paramResource) {

	                return resourceManager.getCached(paramResource);
	            }

	            public Bitmap getBitmap(Resource paramResource) {

	                return resourceManager.get(paramResource);
	            }
	        });

            reuseView.setTag(holder);
        } 
        else {
            holder = (FeedCommentViewHolder)reuseView.getTag();
        }

		View localView = reuseView.findViewById(R.id.feed_detail_item_layout);
		
        // The line and the background are reset on every bind, because a recycled last row would
        // otherwise keep the last-item look.
        holder.dottedLineView.setBackgroundDrawable(dottedLine);
        localView.setBackgroundResource(R.drawable.feed_detail_comment_item_bg);
        
        if(i == getCount() -1){
            holder.dottedLineView.setBackgroundDrawable(null);
        	localView.setBackgroundResource(R.drawable.feed_detail_comment_last_item_bg);
        }
        // Position tags on both the name and the portrait are read back in onClick and passed to
        // the avatar listener.
        holder.nameView.setTag(Integer.valueOf(i));
        holder.avatarView.setTag(Integer.valueOf(i));

		Comment localComment = this.items.get(i);
		
		holder.nameView.setText(localComment.getUserName());
		holder.contentView.setText(localComment.getListViewSummary());
		holder.dateView.setText(com.renrelor.util.MiscUtils.formatRelative(localComment.getPublished()));

		Resource localResource = localComment.getUserPortrait();
		if (localResource != null) {

			// State 0 is idle; only then is the portrait requested through the b path.
			if (this.scrollState == 0) {
				holder.avatarView.loadResource(localResource);

			} else {
				holder.avatarView.setResource(localResource);	
			}

		} else {

			holder.avatarView.setResource((Resource) null);
        }

        // After the branches above, a is called once more with the same resource, null included.
        holder.avatarView.setResource(localResource);
        return reuseView;
    }

	/**
	 * This function to unregister Observer
	 */
	public final void unregisterObserver() {

		WinContext.getInstance().getImageLoader().deleteObserver(this);
	}

	/**
	 * This function to register Observer
	 */
	public final void registerObserver() {

		WinContext.getInstance().getImageLoader().addObserver(this);
	}

	@Override
	public final int getCount() {

		return this.items.size();
	}

	/**
	 * To get a item from the list
	 * @param i the id of the position of the item. 
	 * @return	The comment that be want to found
	 */
	public final Comment getComment(int i) {

		return this.items.get(i);
	}

	@Override
	public final Object getItem(int paramInt) {
		return getComment(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return this.items.get(paramInt).getId();
	}

	@Override
	public final void onChildCountChanged(AbsListView paramAbsListView, int paramInt) {

		if (this.scrollState == 0) {

			while (true) {

				if (--paramInt < 0) {
					break;
				}

				if ((paramAbsListView.getChildAt(paramInt) == null)
						|| (paramAbsListView.getChildAt(paramInt).getTag() == null)
						|| (!(paramAbsListView.getChildAt(paramInt).getTag() instanceof FeedCommentViewHolder))) {
					continue;
				}

				FeedCommentViewHolder localTimelineViewHolder = (FeedCommentViewHolder) paramAbsListView
						.getChildAt(paramInt).getTag();
				localTimelineViewHolder.avatarView.displayResource();
			}
		}
	}

	/**
	 * This function to clear the comment of the list view
	 */
	public final void clearComments() {

		items.clear();
	}


	@Override
	public final void onScrolled() {
	}

	/*
	 * The listener called when a portrait or user name is clicked
	 */
	private OnAvatarClickListener onAvatarClickListener;

	/**
	 * This function sets the listener called when a portrait or user name is clicked  
	 * @param paramOnAvatarClickListener this interface is implement outside the class 
	 */
	public final void setOnAvatarClickListener(OnAvatarClickListener paramOnAvatarClickListener) {

		this.onAvatarClickListener = paramOnAvatarClickListener;
	}

	/**
	 * judge if the user head image or name has been clicked
	 */
	public final void onClick(View paramView) {

		// Only clicks on the portrait or the name are forwarded, and only while a listener is set.
		if ((this.onAvatarClickListener != null)
				&& ((paramView.getId() == R.id.feed_detail_comments_user_image) || (paramView
						.getId() == R.id.feed_detail_comments_user_name))) {

			int position = ((Integer) paramView.getTag()).intValue();

			this.onAvatarClickListener.onAvatarClick(position);

		}
	}

	@Override
	public final void onGestureEnd() {
	}

	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalCount, boolean up) {

		this.scrollState = scrollState;

		if (scrollState == 0) {

			while (true) {

				// totalCount is used as the child count; indices with no child are skipped.
				if (--totalCount < 0) {
					break;
				}

				if ((view.getChildAt(totalCount) == null)
						|| (view.getChildAt(totalCount).getTag() == null)
						|| (!(view.getChildAt(totalCount).getTag() instanceof FeedCommentViewHolder))) {
					continue;
				}

				FeedCommentViewHolder holder = (FeedCommentViewHolder) view
						.getChildAt(totalCount).getTag();
				holder.avatarView.displayResource();
			}
		}
	}

	/**
	 * Holds the views of one item 
	 */
	static final class FeedCommentViewHolder {

		/*
		 * The portrait of the user who post the comment 
		 */
		AsyncImageView avatarView;

		/*
		 * This name of it who post the comment
		 */
		TextView nameView;

		/*
		 * The time when it post the comment
		 */
		TextView dateView;

		/*
		 * The detail content of the comment
		 */
		TextView contentView;

		/*
		 * The dotted line under the item, removed for the last item
		 */
		ImageView dottedLineView;
	}

	/**
	 * to deal with the activity callback
	 */
	public interface OnAvatarClickListener {

		/**
		 * if the user name or user head is click, this interface will to callBack to outside
		 * @param position this is position of the list item which was clicked
		 */
		void onAvatarClick(int position);
	}

}
