package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.database.ContacterFilterBase;
import cn.com.prinofen.win.models.Contacter;
import cn.com.prinofen.win.models.ContacterSectionIndexer;

import com.renrelor.model.Resource;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Groups contacters into sections by search key and shows an invite button per contacter.
 */
public final class ContacterListAdapter extends com.renrelor.widget.SectionAdapterBase<Contacter> implements BaseListView.OnChildCountChangedListener {

	final class IndexViewHolder {

		/*
		 * The text view that shows the index.
		 */
		TextView textView;

		/*
		 * The original text colors of the index.
		 */
		ColorStateList defaultTextColors;

		/*
		 * The background of the index view
		 */
		Drawable background;

		IndexViewHolder() {

		}
	}

	/**
	 * Holds the views of one item
	 */
	static final class ContacterViewHolder {

		/*
		 * The name of the list item
		 */
		TextView nameView;

		/*
		 * The icon of the list item
		 */
		AsyncImageView avatarView;

		/*
		 * The button that will change status base on invited or not
		 */
		Button inviteButton;
	}

	/*
	 * The filter that regroups the contacters by their search key
	 */
	ContacterFilter filter;

	/*
	 * The object that is get from Activity, use to Inflater Layout
	 */
	LayoutInflater inflater;

	/*
	 * The Variable that is to record the item view
	 */
	ArrayList<View> recycledViews;

	/*
	 * The contacters given to this adapter
	 */
	List<Contacter> contacters;

	/*
	 *  The resource manager that supplies the bitmaps to the AsyncImageView
	 */
	com.renrelor.model.ResourceBitmapCache2 resourceManager;

	/*
	 * The listener set from outside, called when an invite button is clicked
	 */
	OnInviteClickListener inviteClickListener;

	/*
	 * The listener set from outside, called when the filter results are published
	 */
	OnFilterFinishedListener filterListener;

	public ContacterListAdapter(Context aContext, List<Contacter> contacters,
			com.renrelor.model.ResourceBitmapCache2 aResourecManager) {

		super(aContext);

		this.contacters = contacters;
		resourceManager = aResourecManager;

		// one sub list per search key
		List localArrayList = new ArrayList();
		int i = 0;
		int j = -1;
		Iterator<Contacter> localIterator = contacters.iterator();
	
		while (true) {

			if (!localIterator.hasNext()) {

				setSections(localArrayList);
				filter = new ContacterFilter(contacters);
			
				if (aContext != null) 
					inflater = LayoutInflater.from(aContext);
				
				recycledViews = new ArrayList<View>();
				return;
			}
		
			Contacter localContacter = localIterator.next();
		
			// i starts at 0, so a first contacter with key 0 finds no sub list yet and get(-1)
			// would throw; keys are expected to be nonzero.
			if (i != localContacter.getSearchKey()) {

				localArrayList.add(new ArrayList<Contacter>());
				j++;
				i = localContacter.getSearchKey();
			}

			((List<Contacter>) localArrayList.get(j)).add(localContacter);
		}
	}

	@Override
	protected SectionIndexer createSectionIndexer(com.renrelor.widget.ItemAdapterBase.Section<Contacter>[] sections) {

		return new ContacterSectionIndexer(sections);
	}

	public final Filter getFilter() {

		return filter;
	}

	public final void setOnInviteClickListener(OnInviteClickListener paramOnInviteClickListener) {

		inviteClickListener = paramOnInviteClickListener;
	}

	@Override
	public final void bindView(View convertView, int position, int alpha) {

		IndexViewHolder localIndexViewHolder = (IndexViewHolder) convertView.getTag();
		
		if (localIndexViewHolder == null) {

			localIndexViewHolder = new IndexViewHolder();
			localIndexViewHolder.textView = ((TextView) convertView.findViewById(android.R.id.text1));
			localIndexViewHolder.defaultTextColors = localIndexViewHolder.textView.getTextColors();
			
			localIndexViewHolder.background = convertView.getBackground();
			
			convertView.setTag(localIndexViewHolder);
		}
		
		int i = getSectionForPosition(position);
		
		if (i != -1) {

			// getSectionForPosition returns -1 when the position has no section, and then the
			// header text is left as it was.
			String str = (String) getSectionIndexer().getSections()[i];
		
			localIndexViewHolder.textView.setText(str);
			
			// 255 means fully opaque, so the original color list is restored; any lower alpha
			// fades the default color, e.g. alpha 128 on red gives half-transparent red.
			if (alpha == 255) {
				localIndexViewHolder.textView.setTextColor(localIndexViewHolder.defaultTextColors);
				
			} else {

				int j = localIndexViewHolder.defaultTextColors.getDefaultColor();
				
				localIndexViewHolder.textView.setTextColor(Color.argb(alpha, Color.red(j), Color.green(j), Color.blue(j)));
			}
		}
	}

	@Override
	protected final View newSectionView() {

		View localView = inflater.inflate(R.layout.item_friend_index, null);

		// The header view is tagged with its TextView, which the section binder below checks for
		// before setting the key text.
		localView.setTag(localView.findViewById(android.R.id.text1));

		return localView;
	}

	@Override
	protected final void bindSectionView(View convertView, List<Contacter> paramList) {

		Object tag = convertView.getTag();
		if ((tag != null) && ((tag instanceof TextView))) {
			((TextView) tag).setText(String.valueOf(paramList.get(0)
					.getSearchKey()));
		}
	}

	@Override
	protected final View newItemView() {

		View localView = inflater.inflate(R.layout.item_asyncimage_twotext_btn, null);
		
		localView.findViewById(R.id.text2).setVisibility(8);
		AsyncImageView localAsyncImageView = (AsyncImageView) localView.findViewById(R.id.asyncimage);
		Button localButton = (Button) localView.findViewById(R.id.button);
		
		localAsyncImageView.setBitmapProvider(new AsyncImageView.BitmapProvider() {
			
			public Bitmap getCachedBitmap(Resource paramResource) {
				return resourceManager.getCached(paramResource);
			}
			
			public Bitmap getBitmap(Resource paramResource) {
				return resourceManager.get(paramResource);
			}
		});
		
		localButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View paramView) {
				
				if (inviteClickListener != null) {
					inviteClickListener.onInviteClick(paramView);
				}
			}
		});
		
		// Every item view created is kept so the scroll callback can reset all avatars; the list
		// only grows, it is never pruned.
		if (!recycledViews.contains(localView)) {
			recycledViews.add(localView);
		}
		
		ContacterViewHolder localContacterViewHolder = new ContacterViewHolder();
		
		localContacterViewHolder.nameView = ((TextView) localView.findViewById(R.id.text1));
		localContacterViewHolder.avatarView = localAsyncImageView;
		localContacterViewHolder.inviteButton = localButton;
		
		localView.setTag(localContacterViewHolder);

		return localView;
	}

	@Override
	protected final void bindItemView(View convertView, List<Contacter> paramList, int position) {

		Contacter localContacter = paramList.get(position);
		ContacterViewHolder localContacterViewHolder = (ContacterViewHolder) convertView.getTag();
		
		TextView nameView = localContacterViewHolder.nameView;
		AsyncImageView avatarView = localContacterViewHolder.avatarView;
		Button inviteButton = localContacterViewHolder.inviteButton;
		
		inviteButton.setTag(localContacter);
		nameView.setText(localContacter.getName());
		
		if (localContacter.isInvited()) {

			inviteButton.setEnabled(false);
			inviteButton.setText(R.string.contacts_list_invited);

		} else {

			inviteButton.setEnabled(true);
			inviteButton.setText(R.string.contacts_list_invite);
		}
		
		Resource localResource = localContacter.getThumnail();
		// The cached image is shown at once and then the full load is requested.
		avatarView.setResource(localResource);
		avatarView.loadResource(localResource);
	}

	public final void registerContacterObserver() {

		WinContext.getInstance().getContactPhotoLoader().addObserver(this);
	}

	/**
	 * Resets the avatar in every item view ever created, not only the visible ones.
	 */
	@Override
	public final void onChildCountChanged(AbsListView paramAbsListView, int paramInt) {

		Iterator<View> localIterator = recycledViews.iterator();
		
		while (true) {

			if (!localIterator.hasNext()) {
				return;
			}

			AsyncImageView localAsyncImageView = (AsyncImageView) localIterator.next()
					.findViewById(R.id.asyncimage);
		
			localAsyncImageView.displayResource();
		}
	}

	final class ContacterFilter extends ContacterFilterBase<Contacter> {

		public ContacterFilter(List<Contacter> arrayList) {
			super(arrayList);
		}

		@Override
		protected void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults) {

			List<Contacter> localArrayList = (List<Contacter>) paramFilterResults.values;
			// one sub list per search key
			List groups = new ArrayList();
			int i = 0;
			int j = -1;
			Iterator<Contacter> localIterator = localArrayList.iterator();
		
			
			while (true) {

				if (!localIterator.hasNext()) {

					ContacterListAdapter.this.setSections(groups);
						
					// An empty result invalidates the data so the list shows as empty; any result
					// rebuilds the sections before notifying.
					if (groups.size() <= 0) {

						notifyDataSetInvalidated();

					} else {

						notifyDataSetChanged();
					}

					if (filterListener != null) {
                         filterListener.onDataChanged();
					}
					
					return;
				}

				Contacter localContacter = localIterator.next();
				// Same grouping as the constructor: results must arrive ordered by search key.
				if (i != localContacter.getSearchKey()) {

					i = localContacter.getSearchKey();
					groups.add(new ArrayList<Contacter>());
					j++;
				}

				((List<Contacter>) groups.get(j)).add(localContacter);
			}
		}
	}

	/**
	 * to deal with the activity callback
	 *
	 */
	public interface OnFilterFinishedListener {

		/**
		 * if the list change, it will call back
		 */
		void onDataChanged();
	}

	/**
	 * to deal with the activity callback
	 *
	 */
	public interface OnInviteClickListener {

		/**
		 * if it click, it will call back
		 * @param view the button click
		 */
		void onInviteClick(View view);
	}

	public final void setOnFilterFinishedListener(OnFilterFinishedListener paramOnFilterFinishedListener) {
		
		filterListener = paramOnFilterFinishedListener;
	}
		
}
