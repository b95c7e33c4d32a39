/*
 * Shows a full-screen popup with a grid of profile background images, and taps on the content view
 * dismiss it. bindAdapter must run after the content view is created: it installs a
 * ProfileImageAdapter and registers item clicks. Item clicks update the adapter's selection and
 * are forwarded to the ItemSelectListener. Dismissal is reported through onDismissed. Until
 * bindAdapter runs, selectItem and refreshItems do nothing and getSelectedIndex returns 0.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.ProfileImageAdapter;
import com.renrelor.widget.BasePopupWindow;

public final class BgPickerPopup extends BasePopupWindow implements
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

	private GridView gridView;
	private View contentView;
	private ProfileImageAdapter adapter;
	private ItemSelectListener listener;

	public interface ItemSelectListener {
		void onItemSelected(int which);

		void onDismissed();
	}

	public BgPickerPopup(Context context) {
		super(context);
		setHeight(LayoutParams.MATCH_PARENT);
		setWidth(LayoutParams.MATCH_PARENT);

		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.readlist_item_pic_bf));
	}

	@Override
	protected final View createContentView() {
		// contentView is kept in a field so initListeners can attach the dismiss-on-tap handler to
		// it.
		contentView = inflateView(R.layout.popwindow_profile_bg);
		gridView = (GridView) contentView.findViewById(R.id.school_bg_gridview);
		contentView.setFocusableInTouchMode(true);
		contentView.setFocusable(true);
		return contentView;
	}

	/**
	 * gridView is only set once createContentView has run, so this must be called after that. Each
	 * call replaces the adapter with a new one that starts with selectPos selected.
	 */
	public final void bindAdapter(int selectPos) {
		adapter = new ProfileImageAdapter(context, selectPos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		adapter.notifyDataSetChanged();
	}

	public final void selectItem(int toSelPos) {
		if (adapter != null) {
			adapter.clearSelection();
			adapter.markSelected(toSelPos);
		}
	}

	public final void refreshItems() {
		if (adapter != null) {
			adapter.clearSelection();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns whatever the adapter's getFirstUnselected gives, or 0 when no adapter is bound.
	 */
	public final int getSelectedIndex() {
		int postion = 0;
		if (adapter != null) {
			postion = adapter.getFirstUnselected();
		}

		return postion;
	}

	@Override
	protected final void initView() {
		setOnDismissListener(this);
	}

	@Override
	protected final void initListeners() {
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public final void setItemSelectListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Only positions before the last two items are marked as selected; the last two are passed to
	 * the listener without changing the selection. In a 10-item grid, positions 0 to 7 are marked,
	 * while 8 and 9 are only forwarded. With no listener set, the click does nothing at all.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listener != null) {
			if (position < adapter.getCount() - 2) {
				adapter.clearSelection();
				adapter.markSelected(position);
			}

			listener.onItemSelected(position);
		}
	}

	@Override
	public void onDismiss() {
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
