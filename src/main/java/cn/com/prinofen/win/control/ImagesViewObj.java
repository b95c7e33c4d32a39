/*
 * A horizontal row of imageCount empty slots, sized from the same styleable attributes that
 * ImagesView uses. It observes the shared image loader while attached to a window. update looks up
 * the reported Resource's hash code in imageViews, marks that thumbnail available, and sets its
 * bitmap on the UI thread. Detaching also clears the resource cache and drops the photo.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Photo;

import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class ImagesViewObj extends LinearLayout implements View.OnClickListener, Observer{

	public interface ClickListener {
	}
	private ClickListener listener;
	private int imageCount = 0;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int itemMargin = 0;
	private Photo photo;
	/**
	 * Keyed by string and emptied each time the view is detached.
	 */
	private HashMap<String, ModelItem> resourceCache;
	private boolean clickable = false;
	private HashMap<Integer, ImageView> imageViews;
	
	public ImagesViewObj(Context context,
			AttributeSet atts) {
		super(context, atts);
		resourceCache = new HashMap<String, ModelItem>();
		setOrientation(HORIZONTAL);
		TypedArray array = context.obtainStyledAttributes(atts,
				R.styleable.ImagesView);
		// Attribute 0 is the slot count (default three); 2, 1 and 3 give width, height and margin.
		imageCount = array.getInt(0, 3);
		itemWidth = context.getResources().getDimensionPixelSize(
				array.getResourceId(2, R.dimen.px_to_dip_81));
		itemHeight = context.getResources().getDimensionPixelSize(
				array.getResourceId(1, R.dimen.px_to_dip_81));
		itemMargin = context.getResources().getDimensionPixelSize(
				array.getResourceId(3, R.dimen.px_to_dip_6));
		array.recycle();
		// Posted so it runs after construction. Unlike ImagesView, it always clears any existing
		// children first and then rebuilds the slots.
		post(new Runnable() {
			@Override
			public void run() {
				removeAllViews();
				for (int i = 0; i < imageCount; i++) {
					// Inflated without a parent, so each slot gets explicit size and margins.
					View view = (LinearLayout) LayoutInflater.from(getContext()).inflate(
							R.layout.view_images, null);
					LinearLayout.LayoutParams layoutParams = new LayoutParams(
							itemWidth, itemHeight);
					layoutParams.setMargins(itemMargin, itemMargin, itemMargin,
							itemMargin);
					view.setLayoutParams(layoutParams);
					addView(view);
				}
			}
		});
	}
	

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Resource) {
			final Resource resource = (Resource) data;
			if (imageViews != null && imageViews.containsKey(resource.hashCode())) {
				final ImageView imageView = imageViews.get(resource.hashCode());
				final Photo tag = (Photo) imageView.getTag();
				// Marks the thumbnail available before posting, so the posted check below sees the
				// new state.
				tag.getThumnail().setFlagBits((byte) 2,
						(byte) 2);
				if (tag != null) {
					// Posting to the image view runs the drawable change on the UI thread.
					imageView.post(new Runnable() {
						@Override
						public void run() {
							if (tag.getThumnail().getFlagBits((byte) 2) == 2) {
								try {
									Bitmap bitmap = WinContext.getInstance()
											.getImageLoader()
											.getBitmap(tag.getThumnail());
									if (bitmap != null) {
										Drawable drawable = new BitmapDrawable(
												bitmap);
										drawable.setBounds(10, 10, 10, 10);
										imageView.setImageDrawable(drawable);
										invalidate();
									}
								} catch (ApiException e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
			}
		}

	}
	
	protected void onAttachedToWindow() {
		// Observing only while attached keeps loader callbacks limited to a view that is on
		// screen.
		WinContext.getInstance().getImageLoader().addObserver(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		WinContext.getInstance().getImageLoader().deleteObserver(this);
		super.onDetachedFromWindow();
		// Clearing after leaving the window drops cached items and the photo while the view is not
		// shown.
		resourceCache.clear();
		photo = null;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
		}		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercept, so the item views receive the touch events.
		return false;
	}
}
