/*
 * Lists the followed pages, each bound with its box ticked, and turns clearing a box into a
 * request to stop following that page. The page travels on the box's tag from getView to
 * onCheckedChanged. That method builds a callback, keeps it in pendingCallbacks until it runs, and
 * hands it to the notification manager. The callback moves to the main thread through mainHandler,
 * drops itself from the list and reports. On failure notifyDataSetChanged rebinds the rows, and
 * getView ticks every box again.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.PageInfo;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceSlot;
import com.renrelor.oauth.ModelCallback;
import com.renrelor.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages the user follows ("我的关注"), each with a ticked box. Clearing a box asks the server to
 * stop following that page; the listener then hears the outcome with the page, and on success takes
 * it out of {@link #pages}. After a failure the box shows ticked again.
 */
public class PageSubscribeAdapter extends BasePageAdapter implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Gets the outcome of each stop-following request: the text to show, the page as extra, and
	 * whether it worked.
	 */
	public interface ActionListener {
		void onAction(String message, Object extra, boolean success);
	}

	/** The followed pages as given, kept apart from the rows shown. */
	public List<PageInfo> pages;

	private final Context context;
	/**
	 * Each answer is posted here, so the rows are rebound and the listener is called on the main
	 * thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ActionListener listener;
	/** The answer's callback, held here: the API keeps callbacks only weakly. */
	private ModelCallback<ModelItem> cancelCallback;
	/** Every callback still waiting for its answer, held so none is dropped before it runs. */
	private final List<ModelCallback<ModelItem>> pendingCallbacks = new ArrayList<ModelCallback<ModelItem>>();

	public PageSubscribeAdapter(Context context, ResourceBitmapCache2 cache, List<PageInfo> pages) {
		super(context, cache, pages);
		this.context = context;
		this.pages = pages;
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SubscribeHolder row;
		// A recycled row is reused only when it carries this adapter's holder; any other row is
		// inflated anew.
		if (view == null || !(view.getTag() instanceof SubscribeHolder)) {
			view = inflater.inflate(R.layout.item_attention_page, parent, false);
			row = new SubscribeHolder();
			row.title = (TextView) view.findViewById(android.R.id.text1);
			row.image = (AsyncImageView) view.findViewById(android.R.id.icon);
			row.checkbox = (CheckBox) view.findViewById(android.R.id.checkbox);
			row.image.setBitmapProvider(new AsyncImageView.BitmapProvider() {
				@Override
				public Bitmap getCachedBitmap(Resource res) {
					return resourceManager.getCached(res);
				}

				@Override
				public Bitmap getBitmap(Resource res) {
					return resourceManager.get(res);
				}
			});
			view.setTag(row);
		} else {
			row = (SubscribeHolder) view.getTag();
		}
		PageInfo page = getPage(position);
		// the listener is taken off while the box is set, so binding sends no request
		row.checkbox.setOnCheckedChangeListener(null);
		// The page rides on the box so onCheckedChanged knows which page was cleared.
		row.checkbox.setTag(page);
		// Every row shows ticked, since every page listed is followed.
		row.checkbox.setChecked(true);
		row.checkbox.setOnCheckedChangeListener(this);
		row.title.setText(page.getName());
		Resource resource = (page.getPhoto() != null) ? page.getPhoto().getThumnail() : null;
		row.image.setResource(resource);
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean checked) {
		// Ticking a box sends nothing; only clearing one starts a request.
		if (checked) {
			return;
		}
		final PageInfo page = (PageInfo) box.getTag();
		// cancelPages takes a list, so the single page is wrapped in one.
		List<PageInfo> list = new ArrayList<PageInfo>();
		list.add(page);
		cancelCallback = new ModelCallback<ModelItem>() {
			@Override
			public void onSuccess(int requestId, final ModelItem result) {
				final ModelCallback<ModelItem> self = this;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						pendingCallbacks.remove(self);
						// Success needs a ResourceSlot that is ready; any other answer, null
						// included, counts as a failure.
						if (result instanceof ResourceSlot && ((ResourceSlot) result).getReady()) {
							page.setStatus((byte) 1, (byte) 0);
							report(context.getString(R.string.page_remove_attention_success), page, true);
						} else {
							// Rebinding runs getView, which sets the cleared box ticked again.
							notifyDataSetChanged();
							report(context.getString(R.string.profile_favour_fail), page, false);
						}
					}
				});
			}

			@Override
			public void onError(int requestId, final ApiException e) {
				final ModelCallback<ModelItem> self = this;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						pendingCallbacks.remove(self);
						notifyDataSetChanged();
						report(e.toString(), page, false);
					}
				});
			}
		};
		// The callback is held before the request starts, so it is kept even if the answer comes
		// back at once.
		pendingCallbacks.add(cancelCallback);
		WinContext.getInstance().getNotificationManager().cancelPages(list, cancelCallback);
	}

	private void report(String message, PageInfo page, boolean success) {
		if (listener != null) {
			listener.onAction(message, page, success);
		}
	}

	static final class SubscribeHolder {
		TextView title;
		AsyncImageView image;
		CheckBox checkbox;
	}
}
