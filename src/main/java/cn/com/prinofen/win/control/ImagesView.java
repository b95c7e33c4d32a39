/*
 * Shows a horizontal row of fixed-size slots filled with thumbnails taken by walking a chain of
 * Photo objects through getNextPhoto. bindPhotos matches slots to photos, asks the shared image
 * loader for thumbnails it does not yet hold, and records each waiting ImageView under its
 * thumbnail's hash code. The view observes that loader while it is attached to a window. update
 * sets the bitmap when a matching Resource is reported. The placeholder methods replace the row's
 * content outright.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.renrelor.model.Resource;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class ImagesView extends LinearLayout implements View.OnClickListener,
		Observer {

	public interface ClickListener {
		void onAlbumClicked();
	}

	public interface PhotoListener {

	}

	private ClickListener clickListener;
	private PhotoListener photoListener;
	/**
	 * Slot count and pixel sizes come from the ImagesView styleable attributes; the count defaults
	 * to three, and each size defaults to a dimension resource.
	 */
	private int imageCount = 0;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int itemMargin = 0;
	private Photo photo;
	private boolean clickable = false;

	/**
	 * Waiting image views keyed by thumbnail hash code; a later request with the same hash
	 * replaces the earlier entry.
	 */
	private HashMap<Integer, ImageView> imageViews;

	public ImagesView(Context context, AttributeSet atts) {
		super(context, atts);
		setOrientation(HORIZONTAL);
		TypedArray array = context.obtainStyledAttributes(atts,
				R.styleable.ImagesView);
		imageCount = array.getInt(0, 3);
		itemWidth = context.getResources().getDimensionPixelSize(
				array.getResourceId(2,
						R.dimen.px_to_dip_81));
		itemHeight = context.getResources().getDimensionPixelSize(
				array.getResourceId(1,
						R.dimen.px_to_dip_81));
		itemMargin = context.getResources().getDimensionPixelSize(
				array.getResourceId(3,
						R.dimen.px_to_dip_6));
		array.recycle();
		// Runs after the constructor and adds empty slots only when nothing has been bound yet.
		post(new Runnable() {
			@Override
			public void run() {
				if (getChildCount() > 0) {
					return;
				}
				for (int i = 0; i < imageCount; i++) {
					addView(createItemView());
				}
			}
		});
	}

	/**
	 * Replaces the whole row with a single slot that shows the resource centred, without scaling.
	 */
	public final void showPlaceholderImage(int resourceId) {
		removeAllViews();
		View view = createItemView();
		ImageView imageView = (ImageView) view.findViewById(R.id.album_image);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageResource(resourceId);
		imageView.setBackgroundResource(R.drawable.prodefbg);
		addView(view);
	}

	public final void showPersonalPlaceholders() {
		removeAllViews();
		View view = createItemView();
		ImageView imageView = (ImageView) view.findViewById(R.id.album_image);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageResource(R.drawable.prodefbg_personal);
		imageView.setBackgroundResource(R.drawable.prodefbg);
		addView(view);

		// Adds three empty background slots after the personal placeholder, so the row has four
		// slots in all.
		for (int i = 0; i < 3; i++) {
			View v = createItemView();
			ImageView iv = (ImageView) v.findViewById(R.id.album_image);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setImageDrawable(null);
			iv.setBackgroundResource(R.drawable.prodefbg);
			addView(v);
		}
	}

	public final void setPhoto(Photo photo) {
		this.photo = photo;
		bindPhotos();
	}

	public final void setPhotoAndFill(Photo photo) {
		this.photo = photo;
		bindPhotos();
		// Pads the row up to four slots. One bound photo leaves three empty slots; four or more
		// children add none.
		int childCount = 4 - getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				View view = createItemView();
				ImageView imageView = (ImageView) view
						.findViewById(R.id.album_image);
				imageView.setImageDrawable(null);
				imageView.setBackgroundResource(R.drawable.prodefbg);
				addView(view);
			}
		}
	}

	private View createItemView() {
		// Inflated without a parent, so the size and margins are set here as LinearLayout
		// parameters.
		View view = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.view_images, null);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(itemWidth,
				itemHeight);
		layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
		view.setLayoutParams(layoutParams);
		return view;
	}

	private void bindPhotos() {
		Photo p = photo;
		// Walks the slots in step with the photo chain, creating a slot when the row has fewer
		// children than imageCount.
		for (int i = 0; i < imageCount; i++) {
			View view = getChildAt(i);
			if (view == null) {
				view = createItemView();
				addView(view);
			}

			// At the end of the chain, or at a photo with no usable thumbnail URL, every slot from
			// i on is removed. getChildAt(i) returns the next slot after each removal, until none
			// are left.
			if (view == null || p == null || p.getThumnail() == null
					|| TextUtils.isEmpty(p.getThumnail().getUrl())) {
				while (true) {
					LinearLayout vv = (LinearLayout) getChildAt(i);
					if (vv == null) {
						break;
					}
					removeView(vv);
				}
				i = imageCount;
				break;
			} else {
				final ImageView imageView = (ImageView) view
						.findViewById(R.id.album_image);
				// State slot 2 of the thumbnail: 0 unchecked, 1 loading, 2 available
				if (p.getThumnail().getFlagBits((byte) 2) == 0) {
					// On the first visit, the loader's cache decides whether the thumbnail counts
					// as available or still has to be requested.
					if (WinContext.getInstance().getImageLoader()
							.isCached(p.getThumnail())) {
						p.getThumnail().setFlagBits((byte) 2,
								(byte) 2);
					} else {
						p.getThumnail().setFlagBits((byte) 2,
								(byte) 1);
					}
				}

				// Tags the view with its photo and registers it, so that update can find both once
				// the loader reports the resource.
				if (p.getThumnail().getFlagBits((byte) 2) == 1) {
					imageView.setTag(p);
					try {
						WinContext.getInstance().getImageLoader()
								.requestResource(p.getThumnail());
						if (imageViews == null) {
							imageViews = new HashMap<Integer, ImageView>();
						}
						imageViews.put(p.getThumnail().hashCode(), imageView);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}
				if (p.getThumnail().getFlagBits((byte) 2) == 2) {
					imageView.setTag(p);
					try {
						Bitmap bitmap = WinContext.getInstance()
								.getImageLoader().getBitmap(p.getThumnail());
						if (bitmap != null) {
							Drawable drawable = new BitmapDrawable(bitmap);
							drawable.setBounds(10, 10, 10, 10);
							imageView.setImageDrawable(drawable);
							invalidate();
						}
					} catch (ApiException e) {
						e.printStackTrace();
					}
				}
				// Click handlers are attached only during binding, so enableItemClick must come
				// before setPhoto to take effect.
				if (clickable == true) {
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (clickListener != null) {
								clickListener.onAlbumClicked();
							}
						}
					});
				}
			}
			// At the end of the chain p becomes null, and the next iteration takes the removal
			// branch above.
			p = p.getNextPhoto();
		}
	}

	/**
	 * Observer callback from the image loader. The bitmap swap is posted to the image view, so it
	 * runs on the UI thread whatever thread sent the notification.
	 */
	public void update(Observable observable, Object data) {
		if (data instanceof Resource) {
			final Resource resource = (Resource) data;
			if (imageViews != null && imageViews.containsKey(resource.hashCode())) {
				final ImageView imageView = imageViews.get(resource.hashCode());
				final Photo tag = (Photo) imageView.getTag();
				// Marking the thumbnail available before posting lets a later bindPhotos read its
				// bitmap directly, without requesting it again.
				tag.getThumnail().setFlagBits((byte) 2,
						(byte) 2);
				if (tag != null) {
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
		// Observing only while attached keeps the loader from calling back into a view that is not
		// on screen.
		WinContext.getInstance().getImageLoader().addObserver(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		WinContext.getInstance().getImageLoader().deleteObserver(this);
		super.onDetachedFromWindow();
	}

	public final void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	public void onClick(View v) {
		if (photoListener != null) {
		}
	}

	public final void enableItemClick() {
		clickable = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercept, so the item views receive the touch events.
		return false;
	}

}
