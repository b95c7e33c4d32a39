/*
 * Shows the signed-in user's school page, or a welcome page with a select button when the account
 * has no school code. The school page is a pull-to-refresh list whose header card shows the school
 * header, an introduction, up to three post titles and strips of visitor and album photos. Fetches
 * go through the notification manager with this fragment as the callback. The returned ids tell an
 * initial load apart from a pull refresh in onDataLoaded and onLoadError. Account events and a
 * profile-change message clear the cached school and set needReload, and the fragment rebuilds its
 * view by detaching and re-attaching itself in one transaction.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SelectProvinceForChangeSchoolActivity;
import cn.com.prinofen.win.adapter.ProvinceAdapter2;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ImagesView;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.SchoolHeaderView;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.AccountManager;
import cn.com.prinofen.win.models.Post;
import cn.com.prinofen.win.models.School;
import cn.com.prinofen.win.models.UserSchool;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.exception.ApiException;
import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.model.ModelItem;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.PullLayout;

public class SchoolFragment extends PopupFragment2 implements Handler.Callback,
		View.OnClickListener, EventListener, PullLayout.OnPullListener {

	/**
	 * The three post-title rows of the header card; bindSchool fills row i from the i-th post, so
	 * this length caps how many posts are shown.
	 */
	private TextView[] postTitleViews = new TextView[3];
	private BaseListView listView;
	private PullLayout pullLayout;
	private ProgressBar pullProgress;
	private TextView pullText;
	private LoadDataView loadingView;
	private Handler handler;
	private TextView lastUpdateView;
	private AnimationDrawable catAnimation;
	private AccountManager accountManager;
	/**
	 * Id returned by getSchoolIntroduction for the initial fetch; it is 0 until a fetch is made,
	 * and answers are matched against it and refreshRequestId.
	 */
	private int loadRequestId = 0;
	private UserSchool userSchool;
	/**
	 * Starts true so the first onViewCreated fetches; it is cleared once a fetch starts and set
	 * again by account events and the profile-change message.
	 */
	private boolean needReload = true;
	/**
	 * True from STATE_REFRESHING until the refresh request answers or fails; while true,
	 * onPullStateChanged handles no other state.
	 */
	private boolean refreshing = false;
	/**
	 * Key under which ImageUtils stores and reads the last-update time shown on the list page.
	 */
	private final String lastUpdateKey = "sp_school";
	/**
	 * Last school returned by either request; onViewCreated binds it without a new fetch when no
	 * reload is pending.
	 */
	private School loadedSchool;
	private RelativeLayout groupLayout, visitorLayout, albumLayout;
	private ImagesView visitorImages, schoolImages;
	private TextView introductionView;
	private Button selectSchoolButton;
	private SchoolHeaderView headerView;


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		this.accountManager = WinContext.getInstance().getLogicRegistry().getAccountManager();
		// Registers for the same three categories that are removed in onDestroy(). The two lists must stay
		// in step, or this fragment keeps getting events after it is gone.
		this.accountManager.addListener((byte) 4, this);
		this.accountManager.addListener((byte) 6, this);
		this.accountManager.addListener((byte) 2, this);
		this.handler = new Handler(this);
	}

	@Override
	public View createContent(LayoutInflater inflater, ViewGroup container) {
		// The layout is chosen each time the view is built, from the account's current school: a
		// non-empty school code gives the list page, anything else the welcome page. Only the
		// chosen branch sets its fields.
		School currentSchool = this.accountManager.getSchool();
		this.userSchool = new UserSchool(currentSchool);
		View view;
		if ((this.userSchool != null)
				&& (!TextUtils.isEmpty(this.userSchool.getSchoolCode()))) {
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic().addTrack(1203, 120300002, 1);
			view = inflater.inflate(
					R.layout.fragment_school_main, container, false);
			this.lastUpdateView = ((TextView) view.findViewById(R.id.last_update_time));
			String updateTime = ImageUtils.getLastUpdateTime(getActivity(), this.lastUpdateKey);
			if (this.lastUpdateView != null) {
				this.lastUpdateView.setText(updateTime);
			}
			// The cat image's background must be an AnimationDrawable; setRefreshAnimating starts
			// and stops it.
			this.catAnimation = ((AnimationDrawable) ((ImageView) view.findViewById(R.id.pull_to_refresh_cat))
					.getBackground());
			this.listView = ((BaseListView) view.findViewById(R.id.pull_listview));
			this.pullLayout = ((PullLayout) view.findViewById(R.id.friend_feed_listview_pulllayout));
			this.pullProgress = ((ProgressBar) view.findViewById(android.R.id.progress));
			this.pullText = ((TextView) view.findViewById(android.R.id.text1));

			this.pullLayout.addPullListener(this);

			this.loadingView = ((LoadDataView) view.findViewById(R.id.loading_view));

			// The card is inflated with no parent and added as the list header, so it scrolls with
			// the list above the adapter's rows.
			View cardView = inflater.inflate(
					R.layout.fragment_school_cart_view, null);
			this.headerView = ((SchoolHeaderView) cardView.findViewById(R.id.header_view));
			this.groupLayout = ((RelativeLayout) cardView.findViewById(R.id.layout1));
			this.visitorLayout = ((RelativeLayout) cardView.findViewById(R.id.layout2));
			this.albumLayout = ((RelativeLayout) cardView.findViewById(R.id.layout3));
			this.postTitleViews[0] = ((TextView) cardView.findViewById(android.R.id.text2));
			this.postTitleViews[1] = ((TextView) cardView.findViewById(R.id.post_2));
			this.postTitleViews[2] = ((TextView) cardView.findViewById(R.id.post_3));
			this.introductionView = ((TextView) cardView.findViewById(R.id.content4));
			this.visitorImages = ((ImagesView) cardView.findViewById(R.id.users_images_view));
			this.schoolImages = ((ImagesView) cardView.findViewById(R.id.school_images_view));
			this.groupLayout.setOnClickListener(this);
			this.visitorLayout.setOnClickListener(this);
			this.albumLayout.setOnClickListener(this);

			this.listView.addHeaderView(cardView);
			this.listView.setAdapter(new ProvinceAdapter2(getActivity()));
		} else {
			view = inflater.inflate(
					R.layout.fragment_school_welcome, container, false);
			this.selectSchoolButton = ((Button) view.findViewById(android.R.id.button1));
			this.selectSchoolButton.setOnClickListener(this);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		// Nothing is loaded on the welcome page. On the list page, a pending reload or an empty
		// cache starts a fetch and shows the loading view, while a cached school is bound at once.
		if ((this.userSchool != null)
				&& (!TextUtils.isEmpty(this.userSchool.getSchoolCode()))) {
			if (this.needReload) {
				loadSchool();
				if (loadingView != null) {
					loadingView.showLoading();
				}

				// Cleared only after the fetch has started, so a later rebuild with a cached
				// school skips the network.
				this.needReload = false;
			} else if (loadedSchool != null) {
				bindSchool(loadedSchool);
				if (loadingView != null) {
					loadingView.hide();
				}

			} else {
				loadSchool();
				if (loadingView != null) {
					loadingView.showLoading();
				}

			}

		}
	}

	private void loadSchool() {
		// The id is kept so that the answer is routed to the initial-load branch of onDataLoaded
		// and onLoadError.
		loadRequestId = WinContext.getInstance().getNotificationManager().getSchoolIntroduction(userSchool.getSchoolCode(), this);

	}

	/**
	 * Accepts null, which fills every part of the card with placeholders and default header
	 * images.
	 */
	private void bindSchool(final School school) {

		// The photo strips are filled 200 ms later through each view's own message queue, while
		// the text and header are set at once. Clickability is set in the same runnable, so a
		// layout without photos cannot open its sub page.
		this.visitorImages.postDelayed(new Runnable() {
			@Override
			public void run() {
				if ((school != null) && (school.getUsersPhoto() != null)) {
					SchoolFragment.this.visitorLayout.setClickable(true);
					SchoolFragment.this.visitorImages.setPhoto(school.getUsersPhoto());
				} else {
					SchoolFragment.this.visitorLayout.setClickable(false);
					SchoolFragment.this.visitorImages.showPlaceholderImage(R.drawable.prodefbg_visitor);
				}

			}
		}, 200L);
		this.schoolImages.postDelayed(new Runnable() {
			@Override
			public void run() {
				if ((school != null) && (school.getPhotos() != null)) {
					SchoolFragment.this.albumLayout.setClickable(true);
					SchoolFragment.this.schoolImages.setPhoto(school.getPhotos());
				} else {
					SchoolFragment.this.albumLayout.setClickable(false);
					SchoolFragment.this.schoolImages.showPlaceholderImage(R.drawable.prodefbg_school);
				}

			}
		}, 200L);

		// An introduction of only whitespace counts as empty; "  " shows the empty-introduction
		// string.
		if ((school != null) && (school.getIntroduction() != null)
				&& (school.getIntroduction().trim().length() != 0)) {
			this.introductionView.setText(school.getIntroduction());
		} else {
			this.introductionView.setText(R.string.school_introduction_empter);
		}

		if (school != null) {
			this.headerView.setSchoolName(school.getName());
			this.headerView.setLogo(school.getLogoResource());
			this.headerView.setBackgroundImage(school.getBackground());
		} else {
			this.headerView.setSchoolName("");
			this.headerView.setLogo(R.drawable.school_log_default);
			this.headerView.setBackgroundImage(R.drawable.default_school_bg);
		}

		// Visibility 0 is VISIBLE and 8 is GONE. With two posts where the second title is empty,
		// row 0 shows the prefix plus the first title, and rows 1 and 2 are gone.
		if ((school != null) && (school.getPosts() != null)
				&& (school.getPosts().size() > 0)) {
			for (int i = 0;; i++) {
				if (i >= 3) {
					break;
				}
				if ((i < school.getPosts().size())
						&& (!TextUtils.isEmpty(school.getPosts().get(
								i).getTitle()))) {
					this.postTitleViews[i].setVisibility(0);
					this.postTitleViews[i].setText(getResources().getString(
							R.string.school_latest_topic)
							+ school.getPosts().get(i).getTitle());
				} else {
					this.postTitleViews[i].setVisibility(8);
				}

			}
			return;
		}

		// With no posts, the first row shows only the prefix string, its visibility is left
		// unchanged, and the other two rows are hidden.
		this.postTitleViews[0].setText(getResources().getString(R.string.school_latest_topic));
		this.postTitleViews[1].setVisibility(8);
		this.postTitleViews[2].setVisibility(8);
	}

	@Override
	protected void onDataLoaded(int requestId, ModelItem item) {

		// In both branches the stored update time is refreshed, and a School item is cached and
		// bound. A null or non-School item leaves the current binding in place.
		if (requestId == this.loadRequestId) {
			String updateTime = ImageUtils.refreshLastUpdateTime(getActivity(), this.lastUpdateKey);
			if (this.lastUpdateView != null) {
				this.lastUpdateView.setText(updateTime);
			}

			if ((item != null)
					&& ((item instanceof School))) {
				this.loadedSchool = ((School) item);
				bindSchool(this.loadedSchool);
			}

			if (this.loadingView != null)
				this.loadingView.hide();
			return;
		}
		// Answer to a pull refresh: it clears refreshing and restores the pull header before
		// rebinding; the loading view is not touched here.
		if (requestId == this.refreshRequestId) {
			String updateTime = ImageUtils.refreshLastUpdateTime(getActivity(), this.lastUpdateKey);
			if (this.lastUpdateView != null) {
				this.lastUpdateView.setText(updateTime);
			}

			this.refreshing = false;
			this.pullLayout.finishRefresh();
			this.pullProgress.setVisibility(8);
			this.pullText.setText(R.string.list_hold_pull_text);
			if ((item != null)
					&& ((item instanceof School))) {
				this.loadedSchool = ((School) item);
				bindSchool(this.loadedSchool);
			}
		}

	}

	@Override
	protected void onLoadError(Context context, int requestId,
			ApiException exception) {
		// On failure the stored time is only read, not refreshed, so the label keeps the time of
		// the last successful load.
		if (requestId == this.loadRequestId) {
			String updateTime = ImageUtils.getLastUpdateTime(context, this.lastUpdateKey);
			if (this.lastUpdateView != null) {
				this.lastUpdateView.setText(updateTime);
			}

			if (this.loadingView != null)
				this.loadingView.hide();
		} else if (requestId == this.refreshRequestId) {
			String updateTime = ImageUtils.getLastUpdateTime(context, this.lastUpdateKey);
			if (this.lastUpdateView != null) {
				this.lastUpdateView.setText(updateTime);
			}

			this.refreshing = false;
			if (this.loadingView != null)
				this.loadingView.hide();
			this.pullLayout.finishRefresh();
		}
		// The toast is shown for every failed request, including ids that match neither field.
		ToastUtil.showToast(getActivity(), exception.toString());
	}

	@Override
	public void onClick(View view) {
		// The three sub-page openers are guarded by isClickRepeat; the select button is not.
		if ((this.groupLayout != null) && (this.groupLayout == view)) {
			if (!WinContext.getInstance().isClickRepeat()) {
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
						.addTrack(1203, 120300003, 1);
				Bundle args = new Bundle();
				// The group page receives the whole UserSchool as a Parcelable, while the visitor
				// and album pages get only the school code.
				args.putParcelable("school", this.userSchool);
				startFragment(SchoolGroupFragment.class, args,
						R.anim.push_right_in, R.anim.push_right_out);
			}
		} else if ((this.visitorLayout != null) && (this.visitorLayout == view)) {
			if (!WinContext.getInstance().isClickRepeat()) {
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
						.addTrack(1203, 120300004, 1);
				Bundle args = new Bundle();
				args.putString("school_code", this.userSchool.getSchoolCode());
				startFragment(SchoolRecentVisitorFragment.class, args,
						R.anim.push_right_in, R.anim.push_right_out);
			}
		} else if ((this.albumLayout != null) && (this.albumLayout == view)) {
			if (!WinContext.getInstance().isClickRepeat()) {
				WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
						.addTrack(1203, 120300005, 1);
				Bundle args = new Bundle();
				args.putString("school_code", this.userSchool.getSchoolCode());
				startFragment(SchoolAlbumFragment.class, args,
						R.anim.push_right_in, R.anim.push_right_out);
			}
		} else if ((this.selectSchoolButton != null) && (this.selectSchoolButton == view)) {
			WinContext.getInstance().getLogicRegistry().getUserTrackLogic()
					.addTrack(1203, 120300001, 1);
			Intent intent = new Intent(getActivity(),
					SelectProvinceForChangeSchoolActivity.class);
			// This request code must match the check in onActivityResult, which rebuilds the page
			// once a school is chosen.
			startActivityForResult(intent, 879);
		}

	}

	@Override
	public void onPullStart() {

	}

	@Override
	public void onPullMove() {

	}

	@Override
	public void onPullEnd() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 879 is the request code sent from the select button, and -1 is RESULT_OK. Detaching and
		// then re-attaching in one transaction rebuilds the view, so createContent reads the
		// newly chosen school.
		if ((requestCode == 879) && (resultCode == Activity.RESULT_OK)) {
			// A school was chosen: detach and re-attach to rebuild the view
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.detach(this);
			transaction.attach(this);
			transaction.commit();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Id of the latest pull refresh, set in onPullStateChanged and matched in onDataLoaded and
	 * onLoadError.
	 */
	private int refreshRequestId = 0;

	@Override
	public void onPullStateChanged(int state) {
		// Only STATE_REFRESHING sends a request; the two limit states just swap the prompt text.
		// While refreshing is true, every state is caught by this branch, so a second refresh
		// cannot start until the first one answers.
		if (this.refreshing) {
			if (state == PullLayout.STATE_ABOVE_LIMIT)
				this.pullLayout.finishRefresh();
		} else if (state == PullLayout.STATE_ABOVE_LIMIT) {
			this.pullProgress.setVisibility(8);
			this.pullText.setText(R.string.list_hold_pull_text);
		} else if (state == PullLayout.STATE_OVER_LIMIT) {
			this.pullProgress.setVisibility(8);
			this.pullText.setText(R.string.list_hold_end_text);
		} else if (state == PullLayout.STATE_REFRESHING) {
			this.refreshing = true;
			this.refreshRequestId = WinContext.getInstance().getNotificationManager()
					.getSchoolIntroduction(this.userSchool.getSchoolCode(), this);
			this.pullProgress.setVisibility(0);
			this.pullText.setText(R.string.list_loading_text);
		}

	}

	@Override
	public void onEvent(EventSource source, byte group, byte state,
			Object data) {

		// A group 6 state 2 or group 2 state 1 from the AccountManager drops the cached
		// school and forces a fetch on the next view creation.
		if (((source instanceof AccountManager)) && (group == 6)
				&& (state == 2)) {
			this.loadedSchool = null;
			this.needReload = true;
		} else if (((source instanceof AccountManager)) && (group == 2)
				&& (state == 1)) {
			this.loadedSchool = null;
			this.needReload = true;
		}

		// This case is checked for any source, not only AccountManager. It goes through the
		// handler so the rebuild runs in handleMessage on the looper of the thread that ran
		// onCreate.
		if ((group == 4) && (state == 8)) {
			this.handler.obtainMessage(2222).sendToTarget();
		}

	}

	@Override
	public boolean handleMessage(Message message) {
		// Matches the message code sent from onEvent for group 4, state 8.
		if (message.what == 2222) {
			Log.d("PROFILE_CHANGE:", "PROFILE_CHANGE*********************");
			this.needReload = true;

			// The page is reloaded only while isResumed() is true; otherwise needReload alone makes the
			// next onViewCreated fetch again. It is a page over the tabs, not a tab: it is rebuilt as
			// in onActivityResult.
			if (!isResumed()) {
				return false;
			}
			// Same detach-then-attach rebuild as in onActivityResult; because needReload is
			// already set, onViewCreated fetches again.
			getFragmentManager().beginTransaction().detach(this).attach(this).commit();
		}

		return false;
	}

	@Override
	public void setRefreshAnimating(boolean visible) {

		// catAnimation is null on the welcome page, so calls made there are ignored.
		if (this.catAnimation != null)
			if (visible)
				this.catAnimation.start();
			else
				this.catAnimation.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Listeners are removed in onDestroy, not when the view is destroyed, so events can still
		// arrive while there is no view; they then only change the flags and the cached school.
		this.accountManager.removeListener((byte) 4, this);
		this.accountManager.removeListener((byte) 6, this);
		this.accountManager.removeListener((byte) 2, this);
	}
}
