/*
 * Shows the user's favorite authors in a grid, loading them page by page from the notification
 * manager and appending each page to one adapter that lives as long as the fragment. onCreate
 * sends the first request before any view exists, and onViewCreated shows the loading dialog only
 * if that request is still pending. onDataLoaded and onLoadError clear the loading flag, attach
 * the adapter and empty view, and update the title or error text. Scrolling to the last item
 * requests the next page using the offset carried by the last loaded author, until an empty page
 * clears hasMore.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.AuthorGridAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.UserCollection;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.BaseGridView;
import com.renrelor.widget.BaseGridView.OnGridScrollListener;

/*
 * Grid of the authors in the user's favorites.
 */
public class FavoriteListFragment extends PopupFragment2 implements OnItemClickListener, OnGridScrollListener {
	private AuthorGridAdapter adapter;
	private BaseGridView gridView;
	/**
	 * isLoading stops a second request while one is outstanding; hasMore turns false once a page
	 * comes back with no authors, and paging then stops for the life of the fragment.
	 */
	private boolean isLoading, hasMore = true;
	private LoadingDialog loadingDialog;
	private TextView titleView;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	/**
	 * Set by the dialog's cancel listener and reset whenever a new request starts; only
	 * onLoadError reads it, to decide whether the error is reported.
	 */
	private boolean loadCancelled = false;
	private ResourceBitmapCache2 cache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The first page is requested before any view exists, so onViewCreated shows the dialog
		// whenever a request is still pending.
		WinContext.getInstance().getNotificationManager().getFavourPersons(null, this);
		isLoading = true;

		// Author images go through this cache, which is handed to the adapter; it is built in
		// onCreate so images and loaded authors survive view recreation.
		cache = new ResourceBitmapCache2(AppConstants.UrlTemplates.bufferSize,
				WinContext.getInstance().getImageLoader());
		adapter = new AuthorGridAdapter(getActivity(), cache);
	}

	@Override
	public View createContent(LayoutInflater inflater, ViewGroup container) {
		View contentView = inflater.inflate(R.layout.fragment_favlist, null);

		gridView = (BaseGridView) contentView.findViewById(android.R.id.list);
		emptyLayout = (RelativeLayout) contentView.findViewById(R.id.no_data_layout);
		emptyText = (TextView) contentView.findViewById(R.id.no_data_text);
		emptyText.setText(R.string.personal_favlist_no);

		loadingDialog = new LoadingDialog(getActivity());
		// Cancelling only sets the flag; onLoadError then skips the error text and toast for that
		// request.
		loadingDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				loadCancelled = true;
			}
		});

		titleView = (TextView) contentView.findViewById(android.R.id.title);

		return contentView;
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		// isLoading means a request has not answered yet; when views are rebuilt
		// after it answered, no dialog is shown.
		if (isLoading) {
			loadingDialog.show();

			loadCancelled = false;
			isLoading = true;
		}

		// Paired with unregisterObserver in onDestroyView, so the adapter is observed only while
		// views exist.
		adapter.registerObserver();

		// The adapter and the fragment both get scroll callbacks; the fragment's callback drives
		// paging.
		gridView.addScrollListener(adapter);
		gridView.addScrollListener(this);

		gridView.setOnItemClickListener(this);

		super.onViewCreated(contentView, savedInstanceState);
	}

	@Override
	protected void onDataLoaded(int requestId, ModelItem result) {
		isLoading = false;
		loadingDialog.dismiss();
		// The adapter is attached only after the first answer, and only once, so later pages do
		// not set it again.
		if (gridView.getAdapter() != adapter) {
			gridView.setAdapter(adapter);
		}
		gridView.setEmptyView(emptyLayout);
		
		if (emptyText != null) {
			emptyText.setText(R.string.personal_favlist_no);
		}
		
		if (result instanceof UserCollection) {
			UserCollection uc = (UserCollection) result;

			// An empty or missing author list clears hasMore, so onGridScrollStateChanged sends no
			// further requests.
			if (uc.getAuthors() != null && uc.getAuthors().size() > 0) {
				adapter.addItems(uc.getAuthors());
				adapter.notifyDataSetChanged();
			} else {
				hasMore = false;
			}

			// With a total of 12 the title is the friend_fav_title_render pattern formatted with
			// 12; a total of 0 leaves the title as it was.
			if (uc.getTotal() > 0) {
				titleView.setText(String.format(getResources().getString(R.string.friend_fav_title_render),
						uc.getTotal()));
			}
		}
	}

	@Override
	protected void onLoadError(Context context, int requestId, ApiException ex) {
		isLoading = false;
		loadingDialog.dismiss();
		if (gridView.getAdapter() != adapter) {
			gridView.setAdapter(adapter);
		}
		gridView.setEmptyView(emptyLayout);
		
		// An error that arrives after the user cancelled the dialog stays silent, though the empty
		// view is still attached.
		if (!loadCancelled) {
			if (emptyText != null) {
				emptyText.setText(R.string.menu_message_error);
			}
			
			ToastUtil.showToast(getActivity(), ex.toString());
		}
	}

	@Override
	public void onGridScrollStateChanged(int scrollState, AbsListView listView, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Fires when the last item is visible: with 20 authors, first visible 14 and 6 visible, 14
		// + 6 == 20, so the offset of the author at index 19 is sent.
		if ((firstVisibleItem + visibleItemCount) == adapter.getCount() && !isLoading && hasMore) {
			if (adapter.getCount() > 0) {
				WinContext.getInstance().getNotificationManager()
						.getFavourPersons(adapter.getAuthor(adapter.getCount() - 1).getOffset(), this);
			} else {
				WinContext.getInstance().getNotificationManager().getFavourPersons(null, this);
			}

			isLoading = true;

			loadingDialog.show();

			loadCancelled = false;
		}
	}

	@Override
	public void onGestureEnd() {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// isClickRepeat filters rapid repeated taps so one tap opens one feed screen.
		if (!WinContext.getInstance().isClickRepeat()) {
			Author a = adapter.getAuthor(position);
			Bundle bundle = new Bundle();
			bundle.putParcelable("author_object_arg", a);
			this.startFragment(UserFeedFragment.class, bundle, R.anim.push_right_in, R.anim.push_right_out);
		}
	}
	
	@Override
	public void onDestroyView() {
		// Matches registerObserver in onViewCreated; the adapter itself is kept for the next view.
		adapter.unregisterObserver();
		super.onDestroyView();
	}
}
