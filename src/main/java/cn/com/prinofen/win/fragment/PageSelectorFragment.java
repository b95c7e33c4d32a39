/*
 * Shows a two-pane picker with page categories on the left and the pages of the chosen category on
 * the right. The first category is built locally with id -1 and lists the pages the user follows.
 * Each request through the notification manager stores its returned id in a field, and
 * onDataLoaded and onLoadError route each reply by comparing against those ids. Category pages get
 * a PageAttentionAdapter and followed pages a PageSubscribeAdapter. Follow toggles and attention
 * lists reach onEvent, which only posts codes to the private Handler, so handleMessage updates the
 * views, the pending page's status and the loading dialog. Login starts as an activity with
 * request code 5 or 6, and onActivityResult then resumes a pending follow or reloads the selected
 * list.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.LoginActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.BasePageAdapter;
import cn.com.prinofen.win.adapter.PageCateageAdapter;
import cn.com.prinofen.win.adapter.PageAttentionAdapter;
import cn.com.prinofen.win.adapter.PageAttentionAdapter.PageCheckListener;
import cn.com.prinofen.win.adapter.PageSubscribeAdapter;
import cn.com.prinofen.win.adapter.PageSubscribeAdapter.ActionListener;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.control.BaseDialog;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.PageCateage;
import cn.com.prinofen.win.models.PageInfo;

import com.renrelor.widget.BaseListView;

import java.util.ArrayList;
import java.util.List;

public class PageSelectorFragment extends PopupFragment2 implements Callback, OnClickListener,
		OnItemClickListener, ActionListener, PageCheckListener, com.renrelor.event.EventListener, BaseListView.OnListScrollListener {
	/**
	 * Set in onCreate while the category request is outstanding; the category success branch
	 * dismisses the dialog only when attentionLoading is false.
	 */
	boolean initialLoading;
	/**
	 * Set only when the attention request is issued in onCreate, so a logged-out start lets the
	 * category reply alone dismiss the dialog.
	 */
	boolean attentionLoading;
	private TextView titleView;
	private LinearLayout emptyView;
	private LoadingDialog loadingDialog;
	private PageCateageAdapter cateageAdapter;
	private BasePageAdapter pageAdapter;
	private ListView cateageListView;
	private TextView notLoginNotice;
	private LinearLayout loginNotice;
	private View footerView;
	/**
	 * Each request id field holds the id returned by the latest request of its kind. onDataLoaded
	 * ignores a reply matching none of them, while onLoadError still sends STOP_LOADING for it.
	 */
	private int initialRequestId;
	private int pagesRequestId;
	private int moreRequestId;
	private int attentionRequestId;
	/**
	 * Bitmap cache passed to every page adapter this fragment builds; it is evicted only when a
	 * category page list replaces the adapter.
	 */
	private com.renrelor.model.ResourceBitmapCache2 pageCache;
	/**
	 * Set when a next-page request goes out and checked by onScrollStateChanged, so only one such
	 * request is outstanding at a time.
	 */
	boolean loadingMore = false;
	/**
	 * List position of the page last opened, read back in onResult; -1 until a page is tapped.
	 */
	private int selectedPageIndex = -1;
	/**
	 * Position of the last category tapped that has an entry; 0 is the attention entry added first
	 * in onCreate.
	 */
	private int selectedCateagePos = 0;
	/**
	 * Page whose follow checkbox was last toggled; handleMessage sets its status when the result
	 * arrives, and onActivityResult follows it after login.
	 */
	private PageInfo pendingPage = null;
	// action to resume once the user has logged in
	byte actionNone = 0;
	/**
	 * Set once the login prompt is shown from a checkbox; reset when that prompt is cancelled or
	 * when a login result arrives.
	 */
	byte actionLoginPending = 1;
	byte pendingAction = actionNone;

	private Button loginButton;
	private BaseListView pageListView;
	private Handler handler;
	/**
	 * Codes handled by handleMessage; the codes 5 and 1101 to 1105 that it also handles are posted
	 * from onEvent.
	 */
	private static final int LOADING = 1;
	private static final int STOP_LOADING = 2;
	private static final int UPDATE_PAGE_LIST = 4;

	/**
	 * Routes each successful reply by request id; a reply to a next-page request also hides the
	 * footer and dismisses the dialog.
	 */
	@Override
	protected final void onDataLoaded(int requestID, com.renrelor.model.ModelItem data) {
		if (requestID == initialRequestId) {
			if (data instanceof com.renrelor.model.ResourceList) {
				// Appending after the entry built in onCreate keeps the attention entry at
				// position 0, so server categories start at position 1.
				cateageAdapter.getPageCateages().addAll((com.renrelor.model.ResourceList) data);
				cateageAdapter.notifyDataSetChanged();
				if (!attentionLoading) handler.sendEmptyMessage(STOP_LOADING);
				initialLoading = false;
			}
		} else if (requestID == attentionRequestId) {
			showAttentionPages(requestID, data);

			if (!initialLoading) handler.sendEmptyMessage(STOP_LOADING);
			attentionLoading = false;
		} else if (requestID == pagesRequestId) {
			if (data instanceof com.renrelor.model.ResourceList) {
				// The cache is emptied and the old adapter's observer unregistered before the new
				// adapter registers, so only the current adapter stays registered.
				pageCache.evictAll();
				if (pageAdapter != null) pageAdapter.unregisterObserver();
				pageAdapter = new PageAttentionAdapter(getActivity(), pageCache, (List<PageInfo>) data);
				pageAdapter.registerObserver();
				((PageAttentionAdapter) pageAdapter).setListener(this);
				pageListView.setAdapter(pageAdapter);
				// onScrollStateChanged requests page getPageIndex()+1 and only while
				// getPageIndex() is above 0, so each loaded page must be followed by this call.
				pageAdapter.increasePageIndex();
				pageAdapter.notifyDataSetChanged();
			}
			handler.sendEmptyMessage(STOP_LOADING);
		} else if (requestID == moreRequestId) {
			// Hidden on every reply to a next-page request, whether or not the data is a list.
			footerView.setVisibility(View.GONE);
			if (data instanceof com.renrelor.model.ResourceList) {
				if (pageAdapter != null) {
					loadingMore = false;

					pageAdapter.addItems((List) data);
					pageAdapter.increasePageIndex();
					pageAdapter.notifyDataSetChanged();
					// A short batch marks the end: a batch of 7 calls setNoMore, while a batch of
					// exactly 10 leaves the adapter expecting more.
					if (((com.renrelor.model.ResourceList) data).size() < 10) pageAdapter.setNoMore();
				} else {
					// Reached only when no adapter exists yet; the batch then becomes the first
					// page, as in the pagesRequestId branch.
					pageCache.evictAll();
					pageAdapter = new PageAttentionAdapter(getActivity(), pageCache, (List<PageInfo>) data);
					pageAdapter.registerObserver();
					((PageAttentionAdapter) pageAdapter).setListener(this);
					pageListView.setAdapter(pageAdapter);
					pageAdapter.increasePageIndex();
					pageAdapter.notifyDataSetChanged();
				}
			}
			handler.sendEmptyMessage(STOP_LOADING);
		}
	}

	/**
	 * Accepts the notification manager's attention request id, or 5 when handleMessage forwards an
	 * attention list from onEvent group 5. Non-list data keeps the current adapter but still
	 * refreshes it, and the dialog is always dismissed.
	 */
	private void showAttentionPages(int requestID, com.renrelor.model.ModelItem data) {
		if (requestID == attentionRequestId || requestID == 5) {
			notLoginNotice.setVisibility(View.GONE);
			loginNotice.setVisibility(View.VISIBLE);
			// The data is declared as a ModelItem, so it is checked as a List before being handed
			// to the subscribe adapter.
			if (data instanceof List<?>) {
				if (pageAdapter != null) pageAdapter.unregisterObserver();
				pageAdapter = new PageSubscribeAdapter(getActivity(), pageCache, (List<PageInfo>) data);
				pageAdapter.registerObserver();
				((PageSubscribeAdapter) pageAdapter).setListener(this);
				pageListView.setAdapter(pageAdapter);
			}

			if (pageAdapter != null) {
				pageAdapter.notifyDataSetChanged();
				pageAdapter.onDataChanged();
			}

			handler.sendEmptyMessage(STOP_LOADING);
		}
	}

	/**
	 * Every branch posts the error text with code 1001 to the base class handler, and the dialog
	 * is dismissed after the branch.
	 */
	@Override
	protected final void onLoadError(Context context, int requestID, com.renrelor.exception.ApiException ex) {
		Log.d("BaseException:", ex.getMessage() + ex.getLocalizedMessage());
		if (requestID == initialRequestId) {
			initialLoading = false;
			if (ex instanceof com.renrelor.exception.ApiException2) {
				// When the category request fails with code 3001, the still-pending attention
				// request is cancelled; the attention branch does the reverse.
				if (((com.renrelor.exception.ApiException2) ex).getCode() == 3001) WinContext.getInstance().getNotificationManager().cancelRequest(attentionRequestId);
			}
			getHandler().obtainMessage(1001, ex.toString()).sendToTarget();
		} else if (requestID == attentionRequestId) {
			attentionLoading = false;
			if (ex instanceof com.renrelor.exception.ApiException2) {
				if (((com.renrelor.exception.ApiException2) ex).getCode() == 3001) WinContext.getInstance().getNotificationManager().cancelRequest(initialRequestId);
			}
			getHandler().obtainMessage(1001, ex.toString()).sendToTarget();
			// Null checks are needed because onCreate issues this request before createContent has
			// built the notice views.
			if (loginNotice != null) loginNotice.setVisibility(View.GONE);
			if (notLoginNotice != null) notLoginNotice.setVisibility(View.GONE);

			// Clears the rows so a failed load does not leave the previous list showing.
			if (pageAdapter != null) {
				pageAdapter.clearItems();
				pageAdapter.notifyDataSetChanged();
			}
		} else if (requestID == pagesRequestId) {
			getHandler().obtainMessage(1001, ex.toString()).sendToTarget();
			if (pageAdapter != null) {
				pageAdapter.clearItems();
				pageAdapter.notifyDataSetChanged();
			}
		} else if (requestID == moreRequestId) {
			footerView.setVisibility(View.GONE);
			loadingMore = false;
			getHandler().obtainMessage(1001, ex.toString()).sendToTarget();
		}
		handler.sendEmptyMessage(STOP_LOADING);
	}

	/**
	 * onEvent only posts messages, so all view changes happen here, on the thread that created the
	 * Handler in onCreate. It returns true for every code, handled or not.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case LOADING:
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			break;
		case STOP_LOADING:
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			break;
		// Codes 1103 and 1102 set the pending page's status to 0, while 1101 and 1104 set it to 1.
		// onEvent posts 1103 and 1101 for the success and failure of group 0, and 1104 and 1102
		// for those of group 2. A failure therefore restores the status the page had before the
		// toggle.
		case 1103:
			if (pendingPage != null) {
				pendingPage.setStatus(0);
				pageAdapter.notifyDataSetChanged();

				pageAdapter.onDataChanged();
			}
			// onEvent posts only Strings from getString or toString here, so the cast after the
			// CharSequence check holds for those.
			if (msg.obj != null && msg.obj instanceof CharSequence) {
				ToastUtil.showToast(getActivity(), (String) msg.obj);
			}
			break;
		case 1101:
			if (pendingPage != null) {
				pendingPage.setStatus(1);
				pageAdapter.notifyDataSetChanged();

				pageAdapter.onDataChanged();
			}
			if (msg.obj != null && msg.obj instanceof CharSequence) {
				ToastUtil.showToast(getActivity(), (String) msg.obj);
			}
			break;
		case 1104:
			if (pendingPage != null) {
				pendingPage.setStatus(1);
				pageAdapter.notifyDataSetChanged();

				pageAdapter.onDataChanged();
			}
			if (msg.obj != null && msg.obj instanceof CharSequence) {
				ToastUtil.showToast(getActivity(), (String) msg.obj);
			}
			break;
		case 1102:
			if (pendingPage != null) {
				pendingPage.setStatus(0);
				pageAdapter.notifyDataSetChanged();

				pageAdapter.onDataChanged();
			}
			if (msg.obj != null && msg.obj instanceof CharSequence) {
				ToastUtil.showToast(getActivity(), (String) msg.obj);
			}

			break;
		case 1105:
			if (msg.obj != null && msg.obj instanceof CharSequence)
				ToastUtil.showToast(getActivity(), (String) msg.obj);
			break;
		// Posted by onEvent for an attention list from group 5; showAttentionPages keeps the
		// current adapter if the object is not a List.
		case 5:
			if (msg.obj != null) showAttentionPages(5, (com.renrelor.model.ModelItem) msg.obj);
			break;
		// Posted by onAction after the subscribe adapter's items have been rebuilt.
		case UPDATE_PAGE_LIST:
			pageAdapter.notifyDataSetChanged();
			pageAdapter.onDataChanged();

			break;
		}

		return true;
	}

	/**
	 * Builds the attention entry and the adapters, starts the category request, and also requests
	 * the followed pages when the user is logged in. The dialog shows from the start.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<PageCateage> cateages = new ArrayList<PageCateage>();

		PageCateage attentionPages = new PageCateage();
		attentionPages.setId(-1);
		attentionPages.setName(getResources().getString(R.string.page_cateage_attention));

		cateages.add(attentionPages);

		// cache size: a tenth of the allocated native heap, capped
		long memorySize = Debug.getNativeHeapAllocatedSize();
		// For example, 41,943,040 allocated bytes gives 4,194,304, and the next line lowers it to
		// UrlTemplates.bufferSize if that is smaller.
		int bufferSize = (int) (memorySize / 10);
		bufferSize = bufferSize > UrlTemplates.bufferSize ? UrlTemplates.bufferSize : bufferSize;

		pageCache = new com.renrelor.model.ResourceBitmapCache2(bufferSize, WinContext.getInstance().getImageLoader());
		loadingDialog = new LoadingDialog(getActivity());

		cateageAdapter = new PageCateageAdapter(getActivity(), cateages);
		// The handler must exist before the first request goes out, because replies send messages
		// through it.
		handler = new Handler(this);

		initialRequestId = WinContext.getInstance().getNotificationManager().getPageCategories(this);

		loadingDialog.show();
		initialLoading = true;
		if(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
			attentionLoading = true;
			attentionRequestId = WinContext.getInstance().getNotificationManager().getAttentionPages(this);
		}
	}

	/**
	 * Inflates both lists; the page list gets a hidden footer that stays hidden until a next-page
	 * request is under way.
	 */
	@Override
	public final View createContent(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_read_cateage_selection, null);
		cateageListView = (ListView) rootView.findViewById(R.id.read_cateage_list);
		pageListView = (BaseListView) rootView.findViewById(R.id.read_list);
		pageListView.addScrollListener(this);
		footerView = inflater.inflate(R.layout.listview_pull_footer, null);
		footerView.setVisibility(View.GONE);
		// ListView before API 19 requires footers to be added before setAdapter, which is called
		// later in onViewCreated.
		pageListView.addFooterView(footerView);

		emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
		notLoginNotice = (TextView) rootView.findViewById(R.id.not_login_notice);
		loginNotice = (LinearLayout) rootView.findViewById(R.id.login_notice);
		pageListView.setEmptyView(emptyView);
		loginButton = (Button) rootView.findViewById(R.id.public_page_title_right_btn);
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setText(R.string.welcome_btn_login);
		loginButton.setOnClickListener(this);

		titleView = (TextView) rootView.findViewById(R.id.public_page_title_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.page_selector_title);

		// When logged in, both notices stay hidden until showAttentionPages shows loginNotice for
		// the arriving list.
		if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
			loginButton.setVisibility(View.VISIBLE);
			notLoginNotice.setVisibility(View.VISIBLE);
			loginNotice.setVisibility(View.GONE);
		} else {
			loginButton.setVisibility(View.GONE);
			notLoginNotice.setVisibility(View.GONE);
			loginNotice.setVisibility(View.GONE);
		}

		// This row sits at the position equal to the category adapter's count, which onItemClick's
		// bound check excludes.
		View cateageFooter = inflater.inflate(R.layout.item_page_cateage, null);
		cateageListView.addFooterView(cateageFooter);
		cateageListView.setDivider(null);

		return rootView;
	}

	/**
	 * Attaches the adapters once the views exist and reattaches any page adapter built earlier.
	 * One listener serves both lists, and onItemClick tells them apart by parent.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		cateageListView.setAdapter(cateageAdapter);
		if (pageAdapter != null) {
			pageListView.setAdapter(pageAdapter);
		}
		cateageListView.setOnItemClickListener(this);
		pageListView.setOnItemClickListener(this);

		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Requests the next page when scrolling goes idle (state 0) at the bottom of a list longer
	 * than 5 rows. For example, 4 rows visible from position 8 gives 12, which matches a total
	 * count of 12, so the request is made if up is true.
	 */
	@Override
	public final void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalCount, boolean up) {
		if (scrollState == 0 && !loadingMore && pageAdapter != null) {
			if (pageAdapter.hasMore()) {
				int lastSeenItemPosition = firstVisibleItem + visibleItemCount;
				if (lastSeenItemPosition > 5 && lastSeenItemPosition >= totalCount) {
					// end of list
					if (pageAdapter.getPageIndex() > 0 && up) {
						loadingMore = true;
						// Asks for the selected category, whose id comes from getItemId, and the
						// page after the adapter's current index.
						moreRequestId = WinContext
								.getInstance()
								.getNotificationManager()
								.getPageList(
										(int) cateageAdapter.getItemId(cateageAdapter.getSelected()),
										pageAdapter.getPageIndex() + 1, this);
						footerView.setVisibility(View.VISIBLE);
					}

				}
			}
		}

	}

	/**
	 * Repeated clicks are ignored. A category tap reloads the right pane, and a page tap opens
	 * ReadingListFragment with request code 6.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!WinContext.getInstance().isClickRepeat()){
			footerView.setVisibility(View.GONE);
			if (parent.equals(cateageListView)) {
				// Tapping the category already selected does nothing, which avoids reloading the
				// same list; nor does the blank footer row, which is no category.
				if (cateageAdapter.getSelected() != position && position < cateageAdapter.getCount()) {
					cateageAdapter.setSelected(position);
					cateageAdapter.notifyDataSetChanged();

					loadingMore = false;
					// A next page still on its way belongs to the category left, not to this one.
					moreRequestId = -1;
					PageCateage pageCateage = cateageAdapter.getPageCateage(position);
					if (pageCateage != null) {
						selectedCateagePos = position;
						int cateageId = pageCateage.getId();
						// -1 is the attention entry built in onCreate. When logged out, it gets an
						// empty subscribe adapter with no action listener; when logged in, the
						// followed pages are requested.
						if (cateageId == -1) {
							if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
								loginNotice.setVisibility(View.GONE);
								notLoginNotice.setVisibility(View.VISIBLE);
								if (pageAdapter != null) pageAdapter.unregisterObserver();
								pageAdapter = new PageSubscribeAdapter(getActivity(), pageCache,
										new ArrayList<PageInfo>());
								pageAdapter.registerObserver();
								pageListView.setAdapter(pageAdapter);
							} else {
								loginNotice.setVisibility(View.VISIBLE);
								notLoginNotice.setVisibility(View.GONE);
								attentionRequestId = WinContext.getInstance().getNotificationManager()
										.getAttentionPages(this);
								loadingDialog.show();
								// The shared dialog keeps only the last listener set, so a cancel
								// acts on whichever request set it most recently.
								loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										WinContext.getInstance().getLogicRegistry().getAttentionLogic().cancelRequest(5);
										cateageAdapter.notifyDataSetChanged();

									}
								});
							}
						} else {
							loginNotice.setVisibility(View.GONE);
							notLoginNotice.setVisibility(View.GONE);
							pagesRequestId = WinContext
									.getInstance()
									.getNotificationManager()
									.getPageList(cateageAdapter.getPageCateage(position).getId(), 1, this);
							loadingDialog.show();
							loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									WinContext.getInstance().getNotificationManager()
											.cancelRequest(pagesRequestId);
									cateageAdapter.notifyDataSetChanged();

								}
							});
						}
					}
				}
			} else if (parent.equals(pageListView)) {
				// Saved so onResult can find the page again; the page travels under the key
				// "pageinfo".
				selectedPageIndex = position;
				PageInfo page = pageAdapter.getPage(position);
				Bundle arguments = new Bundle();
				arguments.putParcelable("pageinfo", page);
				startFragmentForResult(ReadingListFragment.class, arguments, 6,
						R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	}

	@Override
	public final void onResume() {
		// The manager is reset on resume and this fragment registers as its listener on resume and
		// on pause, so attention events reach it while it shows (its own follow toggles) and while
		// another screen is on top; the listener is removed only in onDestroy.
		WinContext.getInstance().getLogicRegistry().getAttentionLogic().clearPages();
		// Registration is repeated on each resume and pause, and onDestroy removes it.
		WinContext.getInstance().getLogicRegistry().getAttentionLogic().addListener(this);
		super.onResume();
	}

	@Override
	public final void onPause() {
		WinContext.getInstance().getLogicRegistry().getAttentionLogic().addListener(this);
		super.onPause();
	}

	/**
	 * The listener is removed and the adapter's observer unregistered only after the base class
	 * has run its own teardown.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		WinContext.getInstance().getLogicRegistry().getAttentionLogic().removeListener(this);
		if (pageAdapter != null) {
			pageAdapter.unregisterObserver();
		}
	}

	/**
	 * The login button uses request code 5 when the attention entry is selected (or none is) and 6
	 * otherwise; onActivityResult handles both codes the same way.
	 */
	@Override
	public void onClick(View v) {
		if (!WinContext.getInstance().isClickRepeat()) {
			switch (v.getId()) {
			case R.id.public_page_title_right_btn:
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				if (cateageAdapter != null) {
					if (cateageAdapter.getSelected() <= 0) {
						startActivityForResult(intent, 5);

					} else {
						startActivityForResult(intent, 6);
					}
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Acts only when the user is logged in on return, so a login that did not complete leaves the
	 * screen and pendingAction unchanged.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 5 || requestCode == 6) {
			if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				loginButton.setVisibility(View.GONE);
				if (notLoginNotice != null) notLoginNotice.setVisibility(View.GONE);
				if (loginNotice != null) {
					loginNotice.setVisibility(View.VISIBLE);
				}

				// Follows the page whose checkbox opened the prompt; its result arrives as a group
				// 2 event in onEvent.
				if (pendingAction == actionLoginPending) {
					WinContext.getInstance().getLogicRegistry().getAttentionLogic().addAttention(pendingPage);
					loadingDialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							WinContext.getInstance().getLogicRegistry().getAttentionLogic().cancelRequest(2);

						}
					});
					loadingDialog.show();
				} else if (pendingAction == actionNone) {
					if (cateageAdapter != null) {
						if (cateageAdapter.getSelected() ==0) {
							attentionRequestId = WinContext.getInstance().getNotificationManager()
									.getAttentionPages(this);
						} else {
							pagesRequestId = WinContext
									.getInstance()
									.getNotificationManager()
									.getPageList(cateageAdapter.getPageCateage(cateageAdapter.getSelected()).getId(), 1, this);
						}
						loadingDialog.show();
					}
				}
				// Reset in both cases, so a later login does not repeat the follow.
				pendingAction = actionNone;

			}
		}
	}

	/**
	 * When logged out, the toggle is undone and a login prompt shown. When logged in, checking a
	 * page with status 0 follows it and unchecking a page with status 1 stops following it. Other
	 * combinations send nothing, because the status already matches the checkbox.
	 */
	@Override
	public final void onPageChecked(CompoundButton buttonView, boolean isChecked, final PageInfo page) {
		if (!WinContext.getInstance().isClickRepeat()) {
			pendingPage = page;

			if (!WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
				// Flips the checkbox back, since no request is made while logged out.
				buttonView.setChecked(!buttonView.isChecked());
				final BaseDialog dialog = new BaseDialog(getActivity());
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle(R.string.dialog_login_prompt_title);
				dialog.setContentResource(R.string.dialog_login_prompt_info);
				// Starts login with code 6, so onActivityResult follows pendingPage once the user
				// is logged in.
				dialog.setNegativeButton(R.string.login_login_str, new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivityForResult(intent, 6);
						dialog.dismiss();
					}
				});

				dialog.setPositiveButton(R.string.setting_changeuser_dialog_button1,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								dialog.cancel();
							}
						});

				dialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {
						pendingAction = actionNone;
					}
				});

				dialog.show();
				// Set after the prompt is shown; its cancel listener resets it if the user
				// dismisses the prompt.
				pendingAction = actionLoginPending;

			} else {
				int pageStatus = page.getStatus();

				if (isChecked) {
					if (pageStatus == 0) {
						WinContext.getInstance().getLogicRegistry().getAttentionLogic().addAttention(page);
						loadingDialog.show();
						loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								// The cancel ids 2 and 0 match the onEvent groups that report the
								// add and remove requests.
								WinContext.getInstance().getLogicRegistry().getAttentionLogic().cancelRequest(2);

							}
						});
					}
				} else {
					if (pageStatus == 1) {
						WinContext.getInstance().getLogicRegistry().getAttentionLogic().removeAttention(page);
						loadingDialog.show();
						loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								WinContext.getInstance().getLogicRegistry().getAttentionLogic()
										.cancelRequest(0);

							}
						});
					}
				}
			}
		}
	}

	/**
	 * Group 0 reports removeAttention, group 2 addAttention and group 5 attention lists, following
	 * the cancel ids used with them. State 2 carries the result and state 3 an ApiException. Each
	 * branch only posts to the handler, and other states in these groups post nothing.
	 */
	@Override
	public final void onEvent(com.renrelor.event.EventSource source, byte group, byte state, Object data) {

		switch (group) {
		case 0:
			if (state == 2) {
				if (data instanceof com.renrelor.model.ResourceSlot) {
					if (((com.renrelor.model.ResourceSlot) data).getReady()) {
						// The success message is posted only for a ready slot; otherwise the
						// dialog is just dismissed.
						handler.obtainMessage(
								1103,
								getResources().getString(
										R.string.page_remove_attention_success))
								.sendToTarget();

					}
				}
				handler.obtainMessage(STOP_LOADING).sendToTarget();
			} else if (state == 3) {
				if (data instanceof com.renrelor.exception.ApiException) {
					com.renrelor.exception.ApiException ex = (com.renrelor.exception.ApiException) data;
					handler.obtainMessage(1101,
							ex.toString()).sendToTarget();

				}
				handler.obtainMessage(STOP_LOADING).sendToTarget();
			}
			break;
		case 5:
			if(state == 2) {
				handler.obtainMessage(5, data).sendToTarget();
			}else if(state == 3) {
				if (data instanceof com.renrelor.exception.ApiException) {
					com.renrelor.exception.ApiException ex = (com.renrelor.exception.ApiException) data;
					handler.obtainMessage(1105,
							ex.toString()).sendToTarget();
					
				}
				handler.obtainMessage(STOP_LOADING).sendToTarget();
			}
			break;
		case 2:
			if (state == 2) {
				if (data instanceof com.renrelor.model.ResourceSlot) {
					// Group 2 also counts a slot with request id -2 as a success, even when it is
					// not ready.
					if (((com.renrelor.model.ResourceSlot) data).getReady()
							|| ((com.renrelor.model.ResourceSlot) data).getRequestId() == -2) {
						handler.obtainMessage(
								1104,
								getResources().getString(
										R.string.page_attention_success))
								.sendToTarget();

					}
				}
				handler.obtainMessage(STOP_LOADING).sendToTarget();
			} else if (state == 3) {
				if (data instanceof com.renrelor.exception.ApiException) {
					com.renrelor.exception.ApiException ex = (com.renrelor.exception.ApiException) data;
					handler.obtainMessage(1102, ex.toString())
							.sendToTarget();

				}
				handler.obtainMessage(STOP_LOADING).sendToTarget();
			}
			break;
		default:
			handler.obtainMessage(STOP_LOADING).sendToTarget();
			break;
		}
	}

	/**
	 * No-ops; only the idle-state callback drives paging.
	 */
	@Override
	public final void onScrolled() {

	}

	@Override
	public final void onGestureEnd() {

	}

	/**
	 * Runs only while a PageSubscribeAdapter is showing. On success with a PageInfo in extraParam,
	 * the page is removed and the adapter refilled. A success without one returns before any
	 * message, while other outcomes post the message with code 1001.
	 */
	@Override
	public final void onAction(String message, Object extraParam, boolean isSuccess) {
		if (pageAdapter != null && pageAdapter instanceof PageSubscribeAdapter) {
			List<PageInfo> pages;
			if (isSuccess) {
				pages = ((PageSubscribeAdapter) pageAdapter).pages;
				if (extraParam != null) {
					pages.remove((PageInfo) extraParam);
				} else
					return;
				pageAdapter.clearItems();
				pageAdapter.addItems(pages);
				handler.sendEmptyMessage(UPDATE_PAGE_LIST);
			}
			getHandler().obtainMessage(1001, message).sendToTarget();
		}
	}

	/**
	 * Handles the result of ReadingListFragment started with code 6, whose data is a boxed Byte
	 * status. The bounds check skips an index left over from a list that has since been replaced
	 * or shortened.
	 */
	@Override
	public final void onResult(Object data, int requestCode) {
		super.onResult(data, requestCode);
		if (requestCode == 6) {
			loginButton.setVisibility(View.GONE);
			if (notLoginNotice != null) notLoginNotice.setVisibility(View.GONE);
			if (loginNotice != null) loginNotice.setVisibility(View.VISIBLE);

			if (pageAdapter != null && selectedPageIndex >= 0
					&& selectedPageIndex < pageAdapter.getCount()) {
				PageInfo page = pageAdapter.getPage(selectedPageIndex);
				if (page != null) {
					page.setStatus((Byte) data);
					PageCateage cateage = cateageAdapter.getPageCateage(selectedCateagePos);
					// Status 0 is what handleMessage sets after a successful removeAttention, so
					// on the attention list that page is dropped from view.
					if (cateage != null && cateage.getId() == -1
							&& page.getStatus() == 0) {
						List<PageInfo> pages = new ArrayList<PageInfo>();
						pages.add(page);
						pageAdapter.removeItems(pages);
					}
					pageAdapter.notifyDataSetChanged();
				}

			}
		}

	}

}
