package com.renrelor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renrelor.model.Resource;

/**
 * Image view that shows the bitmap of a Resource, taken from its BitmapProvider, and a default
 * image while there is none. setResource only looks in the provider's cache; displayResource (or
 * loadResource) asks the provider for the bitmap, which may start fetching it: lists call
 * displayResource again on their visible rows once the loader reports the resource fetched.
 */
public class AsyncImageView extends ImageView {

    /**
     * Source of the bitmaps, usually a ResourceBitmapCache2.
     */
    public interface BitmapProvider {
        /** The bitmap if it is already in memory, else null; never fetches. */
        Bitmap getCachedBitmap(Resource resource);

        /** The bitmap, decoded or fetched as needed; null while it is not there yet. */
        Bitmap getBitmap(Resource resource);
    }

    private BitmapProvider provider;
    private Drawable defaultImage;
    private Resource resource;
    /**
     * The bitmap now set on the view, null while the default image shows; used to skip redundant
     * updates.
     */
    private Bitmap shownBitmap;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBitmapProvider(BitmapProvider provider) {
        this.provider = provider;
    }

    public BitmapProvider getBitmapProvider() {
        return provider;
    }

    /**
     * Shown while the resource has no bitmap, and for a null resource.
     */
    public void setDefaultImage(Drawable drawable) {
        defaultImage = drawable;
        // A bitmap already shown stays; the new default shows the next time there is none.
        if (shownBitmap == null) {
            setImageDrawable(drawable);
        }
    }

    /**
     * Shows the resource's bitmap if the provider has it in memory, else the default image;
     * fetches nothing. A null resource shows the default image.
     */
    public void setResource(Resource resource) {
        this.resource = resource;
        Bitmap bitmap = null;
        if (resource != null && provider != null) {
            bitmap = provider.getCachedBitmap(resource);
        }
        // A null bitmap shows the default image, so a reused row does not keep the previous
        // resource's picture.
        show(bitmap);
    }

    /**
     * setResource, then displayResource.
     */
    public void loadResource(Resource resource) {
        setResource(resource);
        displayResource();
    }

    /**
     * Asks the provider for the bitmap of the resource set; shows it when there is one, else
     * keeps what is shown.
     */
    public void displayResource() {
        if (resource == null || provider == null) {
            return;
        }
        Bitmap bitmap = provider.getBitmap(resource);
        // Null keeps the current image, so a row already showing the cached bitmap does not flash
        // the default while fetching.
        if (bitmap != null) {
            show(bitmap);
        }
    }

    private void show(Bitmap bitmap) {
        if (bitmap == null) {
            // Also resets when some other drawable was set on the view directly; otherwise the
            // call is skipped.
            if (shownBitmap != null || getDrawable() != defaultImage) {
                shownBitmap = null;
                setImageDrawable(defaultImage);
            }
        } else if (bitmap != shownBitmap) {
            shownBitmap = bitmap;
            setImageBitmap(bitmap);
        }
    }
}
