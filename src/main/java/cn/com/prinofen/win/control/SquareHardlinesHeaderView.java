package cn.com.prinofen.win.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SchoolGroupPostActivity;
import cn.com.prinofen.win.adapter.SquareViewFlowAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.fragment.BaseFragment;
import cn.com.prinofen.win.fragment.PageDetailFragment;
import cn.com.prinofen.win.fragment.SquareChannelFragment;
import cn.com.prinofen.win.models.SquareViewFlowModel;

import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.BaseListView;

import java.util.ArrayList;

/**
 * Head of the square's first channel: the "hardlines", a banner of three pictures that swipes round
 * without end (the ViewPager takes sideways swipes from the list it heads). A tap on a picture opens its group's posts, or its page inside the square.
 */
public class SquareHardlinesHeaderView extends FrameLayout implements SquareViewFlowAdapter.OnPageClickListener {

	private final ViewPager pager;
	private final SquareChannelFragment fragment;
	private SquareViewFlowAdapter adapter;
	private ArrayList<SquareViewFlowModel> models;

	public SquareHardlinesHeaderView(Context context, BaseListView listView, SquareChannelFragment fragment) {
		super(context);
		this.fragment = fragment;
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The banner's pictures; each call replaces those shown before. */
	public void setFlowList(ArrayList<SquareViewFlowModel> models, ResourceBitmapCache2 cache) {
		this.models = models;
		// A new adapter on each call, so the pager drops the old pages.
		adapter = new SquareViewFlowAdapter(getContext(), cache);
		adapter.addModels(models);
		adapter.setOnPageClickListener(this);
		// starts on the first picture: a jump far into the endless count leaves the pager's three
		// shared page views laid out at the positions they had first, off the screen
		pager.setAdapter(adapter);
	}

	/**
	 * Binds the pictures of the pages around the current one again, for those that have arrived
	 * since; the fragment calls it on the image loader's threads, so the work is posted.
	 */
	public void refresh() {
		post(new Runnable() {
			@Override
			public void run() {
				// The adapter is null until setFlowList has run.
				if (adapter != null) {
					int current = pager.getCurrentItem();
					// Positions below 0 do not exist. The upper end needs no bound because the
					// count is endless.
					for (int position = Math.max(0, current - 1); position <= current + 1; position++) {
						adapter.instantiateItem(pager, position);
					}
				}
			}
		});
	}

	/** While the banner shows, the fragment (an Observer) hears each picture the loader brings. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with deleteObserver in onDetachedFromWindow, so the fragment stops hearing the
		// loader once the banner leaves the window.
		WinContext.getInstance().getImageLoader().addObserver(fragment);
	}

	@Override
	protected void onDetachedFromWindow() {
		WinContext.getInstance().getImageLoader().deleteObserver(fragment);
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageClick(int position) {
		// A position outside the list, or an empty entry, ignores the tap.
		if (models == null || position >= models.size() || models.get(position) == null) {
			return;
		}
		SquareViewFlowModel model = models.get(position);
		if (model.isGroup()) {
			Intent intent = new Intent(getContext(), SchoolGroupPostActivity.class);
			// The extra keys here and below must match what SchoolGroupPostActivity and
			// PageDetailFragment read.
			intent.putExtra("post_obj", model.getPost());
			getContext().startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			bundle.putParcelable("pagelist", model.getPageElement());
			// Starts from the parent fragment when that is a BaseFragment, otherwise from the
			// channel fragment itself.
			BaseFragment host = fragment.getParentFragment() instanceof BaseFragment
					? (BaseFragment) fragment.getParentFragment() : fragment;
			host.startFragment(PageDetailFragment.class, bundle, R.anim.push_right_in, R.anim.push_right_out);
		}
	}
}
