/*
 * Shows a paged photo grid for either a school album or one user's album, depending on the
 * fragment arguments. onCreate asks for the first page with a null offset, and onDataLoaded
 * appends each page to PhotoAdapter. When the grid is scrolled to its end,
 * onGridScrollStateChanged sets loadingMore and posts a delayed message holding the last photo.
 * The handler then requests the next page from that photo's offset. loadingMore stops overlapping
 * requests, and hasMore ends paging after a short or empty page. Tapping a photo opens a GIF
 * viewer or DownloadImageActivity, and a process id they return with RESULT_OK is killed.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.DownloadImageActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.PhotoAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.widget.BaseGridView;

/**
 * 个人相册或者学校相册
 * 
 */
public class SchoolAlbumFragment extends PopupFragment2 implements AdapterView.OnItemClickListener,BaseGridView.OnGridScrollListener{
	
	/**
	 * Bitmap cache sized by AppConstants.UrlTemplates.bufferSize and handed to PhotoAdapter in
	 * onCreate.
	 */
	private ResourceBitmapCache2 model;
	/**传递过来的学校CODE**/
	private String schoolCode;
	/**标题**/
	private TextView titleText;
	/** 相册网格 **/
	private BaseGridView gridView;
	/**没数据时放置图片的布局*/
	private RelativeLayout noDataLayout;
	/**没数据时的文字*/
	private TextView noDataText;
	/***底部加载更多布局 */
	private RelativeLayout loadingLayout;
	/** 加载图片 **/
	private LoadDataView loadingView;
	/** 适配器 **/
	private PhotoAdapter adapter;
	/** 用户id **/
	private String userId;
	/** 是否为学校相册 **/
	private boolean isSchoolAlbum = true;
	/** 是否正在加载 */
	private boolean loadingMore;
	/** 是否还有数据 **/
	private boolean hasMore = true;
	/** 用于更改上啦刷新布局状态(显示正在加载还是更多) */
	private ProgressBar footerProgress;
	private TextView footerText;
	/**
	 * A Handler built with no Looper binds to the thread that constructs the fragment, so
	 * handleMessage runs there and can update the footer views.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			Photo photo;
			switch (msg.what) {
			case 1:
				// Message 1 is sent by onGridScrollStateChanged after a one second delay; its obj is
				// the last photo, whose offset is the paging cursor.
				showFooter(true);
				photo = (Photo) msg.obj;
				if (isSchoolAlbum) {
					// The paging cursor is the last loaded photo's offset, so each request
					// continues after what the grid already holds.
					WinContext.getInstance().getNotificationManager().getSchoolAdminPictures(schoolCode, photo.getOffset(),SchoolAlbumFragment.this);
				} else {
					WinContext.getInstance().getNotificationManager().getUserPictures(userId, photo.getOffset(),SchoolAlbumFragment.this);
				}
				break;
			default:
				break;
			}

		}
	};
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// getArguments() must not be null here, or the first getString throws
		// NullPointerException; userId is only used when the album is not a school album.
		schoolCode = args.getString("school_code");
		userId = args.getString("user_id");
		// A missing "is_school_album" key defaults to true, which selects the school request.
		isSchoolAlbum = args.getBoolean("is_school_album", true);
		if (isSchoolAlbum) {
			/***从服务器获取学校相册列表信息*/
			WinContext.getInstance().getNotificationManager().getSchoolAdminPictures(schoolCode, null, this);
		} else {
			/***从服务器获取个人相册列表信息*/
			WinContext.getInstance().getNotificationManager().getUserPictures(userId, null, this);
		}

		model = new ResourceBitmapCache2(
				AppConstants.UrlTemplates.bufferSize,WinContext
				.getInstance().getImageLoader());
		adapter = new PhotoAdapter(getActivity(), model);
	
	}
	@Override
	public final View createContent(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_album_gridview, null);
		titleText = (TextView)rootView.findViewById(R.id.public_page_title_title);
		// 相册网格
		gridView = (BaseGridView) rootView
				.findViewById(android.R.id.list);
		// 加载动画初始化
		loadingView = (LoadDataView) rootView
				.findViewById(R.id.loading_view);
		// 显示加载loading
		loadingView.showLoading();
		// 滚动更多
		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.album_loading_layout);
		footerProgress = (ProgressBar) rootView
				.findViewById(R.id.pull_footer_progress);
		footerText = (TextView) rootView
				.findViewById(R.id.pull_footer_txt);
		// 空白数据
		noDataLayout = (RelativeLayout)rootView.findViewById(
				R.id.no_data_layout);
		noDataText = (TextView)rootView.findViewById(R.id.no_data_text);
		noDataText.setText(R.string.list_empty_no_data);
		return rootView;
	}

	/**
	 * 
	 * 	改变底部布局 是否显示加载中 还是 更多
	 * 
	 * 	@param isLoading
	 */
	private void showFooter(boolean isLoading) {
		// The footer is always made visible; the flag only chooses between the spinner with
		// loading text and the plain "more" text.
		loadingLayout.setVisibility(View.VISIBLE);
	    if (isLoading) {
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(getActivity().getResources().getString(R.string.list_loading_text));
	    } else {
		footerProgress.setVisibility(View.GONE);
		footerText.setText(getActivity().getResources().getString(R.string.more));
	    }
	}
	
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		if (isSchoolAlbum) {
			titleText.setText(R.string.school_album_title);
		}
		else {
			titleText.setText(R.string.personal_album_title);
		}
		
		// An empty adapter means no page has arrived yet. Setting loadingMore blocks scroll paging
		// until onDataLoaded or onLoadError clears it. The adapter is created in onCreate, so a
		// re-created view that still holds photos skips this.
		if (adapter.getCount() == 0) {
			/***首次加载时显示loading动画 */
			loadingView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingMore = true;
		}
		/***绑定数据更新监听器 */
		adapter.registerResourceObserver();		
		// The adapter is registered for scroll events before this fragment.
		gridView.addScrollListener(adapter);
		/***添加监听（滚动和栏目点击事件）*/
		gridView.addScrollListener(this);
		gridView.setOnItemClickListener(this);
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public final void onDestroyView() {
		/***移除所有监听事件（Watchable）*/
		adapter.unregisterResourceObserver();
		// A pending delayed page request is dropped with the view. loadingMore is reset because no
		// response would ever come to clear it, which would block paging on the next view.
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
			loadingMore = false;
		}
		super.onDestroyView();
	}
	@Override
	protected final void onDataLoaded(int requestId, ModelItem response) {
		loadingMore = false;
		// The adapter is attached only on the first response, and the empty view makes a zero-item
		// grid show noDataLayout.
		gridView.setEmptyView(noDataLayout);
		if (gridView.getAdapter() != adapter) {
			gridView.setAdapter(adapter);
		}
		loadingView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		if (noDataText != null) {
			noDataText.setText(R.string.list_empty_no_data);
		}
		// A response that is not a ResourceList leaves both the items and hasMore unchanged.
		if (response instanceof ResourceList) {
			ResourceList list = (ResourceList) response;
			// Pages hold up to 25 items: a page of 25 keeps hasMore true, and 24 sets it false. If
			// the total is an exact multiple of 25, one more request returns an empty page to end
			// paging.
			if (list.size() > 0) {
				adapter.addItems(list);
				adapter.notifyDataSetChanged();
				// 返回的数据少于25条,则没有更多数据
				if (list.size() < 25) {
					hasMore = false;
				}
			} else {
				hasMore = false;
			}
			
		}
		if (loadingView != null) {
			loadingView.hide();
		}
	}
	@Override
	protected final void onLoadError(Context context, int requestId, ApiException error) {
		loadingMore = false;
		gridView.setEmptyView(noDataLayout); 
		if (gridView.getAdapter() != adapter) {
			gridView.setAdapter(adapter);
		}
		loadingView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		if (noDataText != null) {
			// The error text replaces the empty-state text, so an empty grid after a failure shows
			// the error. hasMore is left as it was, so the next scroll to the end can retry.
			noDataText.setText(R.string.menu_message_error);
		}
		if (loadingView != null) {
			loadingView.hide();
		}
		ToastUtil.showToast(getActivity(), error.toString());
	}
	@Override
	public final void onGridScrollStateChanged(int scrollState, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount){
		// Example: 25 photos with firstVisibleItem 13 and visibleItemCount 12 gives 25 >= 25,
		// which triggers. With firstVisibleItem 10 it gives 22, which does not. The count check
		// keeps getPhoto from reading index -1.
		if((firstVisibleItem + visibleItemCount >= totalItemCount) && (!loadingMore) && (hasMore) && adapter.getCount() > 0){
			Photo photo = adapter.getPhoto(adapter.getCount() - 1);
			Message message = new Message();
			// loadingMore is set before posting, so more scroll events during the one-second delay
			// post no second message.
			loadingMore = true;
			showFooter(false);
			message.what = 1;
			message.obj = photo;
			handler.sendMessageDelayed(message,1000L);
		}
	}
	@Override
	public final void onGestureEnd() {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(WinContext.getInstance().isClickRepeat())return;
		Photo photoImage = adapter.getPhoto(position);
		// The launched photo is the item's inner photo, and its thumbnail path decides whether it
		// is treated as a GIF.
		Photo photo = photoImage.getPhoto();
		
		if(ImageUtils.isGif(photo.getThumnail())){
			// GIFs go through an implicit ACTION_VIEW on the configured URI with request code 28.
			// Other photos use DownloadImageActivity with code 80, and onActivityResult matches
			// these codes.
			Uri uri = Uri.parse(AppConstants.UrlTemplates.gifImageUri);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			intent.setData(uri);
			
			Bundle bundle = new Bundle();
			bundle.putBoolean("page", true);
			intent.putExtras(bundle);
			intent.putExtra("photo", photo);
			startActivityForResult(intent, 28);
		}else {
			Bundle bundle = new Bundle();
			bundle.putParcelable("photo", photoImage.getPhoto());
			Intent localIntent = new Intent(getActivity(), DownloadImageActivity.class);
	        localIntent.putExtras(bundle);
	        startActivityForResult(localIntent, 80);
		}
		
	}
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent result) {
	    super.onActivityResult(requestCode, resultCode, result);
	    getActivity();
	    // Only RESULT_OK results are handled. Each viewer may return a process id under its own
	    // key, and 0, the default when the extra is absent, is ignored.
	    if (Activity.RESULT_OK == resultCode)
	      switch (requestCode) {
	      case 28:
	    	  if(result != null && resultCode ==Activity.RESULT_OK){
	    		  int processId = result.getIntExtra("gifProcessId", 0);
	    		  if (processId != 0) {
	    			  android.os.Process.killProcess(processId);
	    		  }
	    	  }
	    	  break;
	      case 80:
	    	  if(result != null && resultCode == Activity.RESULT_OK){
	    		  int processId2 = result.getIntExtra("downimageact", 0);
	    		  if (processId2 != 0) {
	    			  android.os.Process.killProcess(processId2);
	    		  }
	    	  }
	    	  break;
	      default:
	        break;
	      }
	  }

}
