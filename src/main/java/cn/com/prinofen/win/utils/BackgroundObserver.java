/*
 * Sets a View's background from an image resource through the shared image loader, which this
 * object observes. A cached image is drawn at once. Otherwise the resource is requested, and
 * update draws it when the loader reports it, posting the work to the view. The two paths share
 * the view, the resource tag on it and displayMode, where 1 draws a CircleDrawable and any other
 * value a plain BitmapDrawable. Each instance tracks one view at a time, and each new
 * loadBackground replaces it.
 */
package cn.com.prinofen.win.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;

import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.widget.CircleDrawable;

import java.net.URISyntaxException;
import java.util.Observable;
import java.util.Observer;

public final class BackgroundObserver implements Observer {
	Context context;
	/**
	 * displayMode is read inside the posted runnable, so a change made before the runnable runs
	 * affects the drawing.
	 */
	public int displayMode = 0;

	public BackgroundObserver(Context context) {
		// Registering here lets update receive loader notifications even before any load is
		// started.
		WinContext.getInstance().getImageLoader().addObserver(this);
		this.context = context;
	}

	private View view;

	/**
	 * A null v with a non-null resource throws; a null resource stores the view and unregisters.
	 */
	public final void loadBackground(View v, Resource resource) {
		view = v;
		if (resource != null) {
			// The tag ties the view to this resource. update draws only when the tag still holds
			// this same object, so a reused view ignores results meant for an earlier resource.
			v.setTag(R.string.load_image_resource, resource);
			if (WinContext.getInstance().getImageLoader().isCached(resource)) {
				// A cached image needs no notification, so the observer unregisters before drawing
				// directly.
				WinContext.getInstance().getImageLoader().deleteObserver(this);
				// Sets flag bits 2 on the resource, the same marking update applies before its
				// posted runnable tests it.
				resource.setFlagBits((byte) 2, (byte) 2);
				try {
					Bitmap bitmap = WinContext.getInstance().getImageLoader().getBitmap(resource);
					if (bitmap != null) {
						if (displayMode == 1) {
							v.setBackgroundDrawable(new CircleDrawable(context.getResources(), bitmap));
						} else {
							v.setBackgroundDrawable(new BitmapDrawable(bitmap));
						}
					}
				} catch (ApiException e) {

				} catch (NullPointerException e) {
				}
			} else {
				// Re-registers in case an earlier load or delivery removed this observer, then
				// asks the loader for the resource.
				WinContext.getInstance().getImageLoader().addObserver(this);
				try {
					WinContext.getInstance().getImageLoader().requestResource(resource);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		} else {
			WinContext.getInstance().getImageLoader().deleteObserver(this);
		}
	}

	@Override
	public final void update(Observable observable, final Object data) {
		if (null != data && data instanceof Resource) {
			Resource resource = (Resource) data;
			// The identity check (==) against the tag skips notifications for other resources and
			// for views retagged since the request.
			if (view != null && view.getTag(R.string.load_image_resource) == resource) {
				resource.setFlagBits((byte) 2, (byte) 2);
				final View v = view;
				final Resource tag = (Resource) view.getTag(R.string.load_image_resource);
				// Posting to the view puts the background change on the thread that owns the view,
				// whichever thread called update.
				v.post(new Runnable() {

					@Override
					public void run() {

						byte bits = tag.getFlagBits((byte) 2);
						try {
							// The runnable draws only if the flag bits still read 2 when it
							// finally runs.
							if (bits == 2) {
								Bitmap bitmap = WinContext.getInstance().getImageLoader().getBitmap(tag);
								if (bitmap != null) {
									if (displayMode == 1) {
										v.setBackgroundDrawable(new CircleDrawable(context.getResources(), bitmap));
									} else {
										v.setBackgroundDrawable(new BitmapDrawable(bitmap));
									}
									v.invalidate();
								}

							}
						} catch (ApiException e) {
							e.printStackTrace();
						}

					}
				});

				// Unregisters after one delivered image; the next loadBackground registers again
				// when it needs to.
				WinContext.getInstance().getImageLoader().deleteObserver(this);
			}
		}
	}
}
