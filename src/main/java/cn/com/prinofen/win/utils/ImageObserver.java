/*
 * Shows an image resource in an ImageView through the shared image loader, which this object
 * observes. A cached bitmap is set at once. Otherwise the resource is requested, and update sets
 * it when the loader reports it, posting the work to the view. displayMode 1 wraps the bitmap in a
 * CircleDrawable, and any other value sets it plainly. One ImageView is tracked at a time, and the
 * resource tag on it decides whether a notification still applies.
 */
package cn.com.prinofen.win.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;

import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.widget.CircleDrawable;

import java.net.URISyntaxException;
import java.util.Observable;
import java.util.Observer;

public final class ImageObserver implements Observer {

	Context context;
	public int displayMode = 0;

	public ImageObserver(Context context) {
		registerObserver();
		this.context = context;
	}

	/**
	 * Works like the one-argument constructor but sets the display mode up front; without it the
	 * mode stays 0.
	 */
	public ImageObserver(Context context, int displayMode) {
		registerObserver();
		this.context = context;
		this.displayMode = displayMode;
	}

	private ImageView imageView;

	public final void loadImage(ImageView v, Resource resource) {
		// A missing view or resource unregisters this observer and leaves the view untouched,
		// including any earlier tag.
		if (null == v || null == resource) {
			WinContext.getInstance().getImageLoader().deleteObserver(this);
			return;
		}
		imageView = v;
		if (resource != null) {
			// The tag records which resource this view now expects; update compares against it by
			// identity.
			v.setTag(R.string.load_image_resource, resource);
			if (WinContext.getInstance().getImageLoader().isCached(resource)) {
				// Marks the resource with flag bits 2, as update does before its posted runnable
				// checks them.
				resource.setFlagBits((byte) 2, (byte) 2);
				// A cached image needs no notification, so the observer drops out before drawing
				// synchronously.
				WinContext.getInstance().getImageLoader().deleteObserver(this);
				try {
					Bitmap bitmap = WinContext.getInstance().getImageLoader().getBitmap(resource);
					if (bitmap != null) {
						if (displayMode == 1) {
							v.setImageDrawable(new CircleDrawable(context.getResources(), bitmap));
						} else {
							v.setImageBitmap(bitmap);
						}
					}
				} catch (ApiException e) {
				} catch (NullPointerException e) {

				}
			} else {
				try {
					// Registers before requesting so that a quick delivery from the loader still
					// reaches this observer.
					registerObserver();
					WinContext.getInstance().getImageLoader().requestResource(resource);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void update(Observable observable, final Object data) {
		if (null != data && data instanceof Resource) {
			Resource resource = (Resource) data;
			// A mismatch means the view now waits for another resource or was not loaded by this
			// observer, so the notification is ignored.
			if (imageView != null && imageView.getTag(R.string.load_image_resource) == resource) {
				resource.setFlagBits((byte) 2, (byte) 2);
				final ImageView view = imageView;
				final Resource tag = (Resource) imageView.getTag(R.string.load_image_resource);
				// The bitmap is applied inside view.post so it runs on the thread that owns the
				// view, whichever thread called update.
				view.post(new Runnable() {
					@Override
					public void run() {
						byte bits = tag.getFlagBits((byte) 2);
						try {
							// Only bits equal to 2 at run time lead to drawing; any other value
							// skips it.
							if (bits == 2) {
								Bitmap bitmap = WinContext.getInstance().getImageLoader().getBitmap(tag);
								if (bitmap != null) {
									if (displayMode == 1) {
										view.setImageDrawable(new CircleDrawable(context.getResources(), bitmap));
									} else {
										view.setImageBitmap(bitmap);
									}
									view.invalidate();
								}

							}
						} catch (ApiException e) {
							e.printStackTrace();
						}

					}
				});
				// After one delivered image this observer gets no more updates until a later
				// loadImage on this instance requests a resource again.
				WinContext.getInstance().getImageLoader().deleteObserver(this);
			}
		}
	}

	/**
	 * Adds this object to the image loader's observers; both constructors call it, and loadImage
	 * calls it again before each uncached request.
	 */
	private void registerObserver() {
		WinContext.getInstance().getImageLoader().addObserver(this);
	}
}
