package com.renrelor.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import com.renrelor.exception.ApiException;
import com.renrelor.resource.ResourceManager;
import com.renrelor.util.MiscUtils;

import java.io.File;
import java.net.URISyntaxException;

/**
 * LRU cache of decoded bitmaps keyed by resource; a miss on a resource not yet stored asks the
 * resource manager to fetch it and caches nothing.
 */
public class ResourceBitmapCache2 extends LruCache<Resource, Bitmap> {
    
    ResourceManager mResourceManager;

    /** Set while getCached runs, so that a miss does not create (fetch or decode) the bitmap. */
    private final ThreadLocal<Boolean> lookupOnly = new ThreadLocal<Boolean>();

    /** Bounds of a decoded bitmap; 0 decodes at full size through the resource manager. */
    private int maxWidth;
    private int maxHeight;

    public ResourceBitmapCache2(int maxSize, ResourceManager resourceManager) {
        super(maxSize);
        mResourceManager = resourceManager;
    }

    /**
     * Decodes stored files scaled down by powers of two until they fit maxWidth x maxHeight.
     */
    public ResourceBitmapCache2(int maxSize, int maxWidth, int maxHeight, ResourceManager resourceManager) {
        this(maxSize, resourceManager);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * The bitmap cached for the resource, or null; unlike get, a miss neither decodes nor fetches.
     */
    public Bitmap getCached(Resource key) {
        if (key == null) {
            return null;
        }
        lookupOnly.set(Boolean.TRUE);
        try {
            return get(key);
        } finally {
            lookupOnly.set(Boolean.FALSE);
        }
    }

    @Override
    protected Bitmap create(Resource key) {
        if (Boolean.TRUE.equals(lookupOnly.get())) {
            return null;
        }
        checkResource(key);
        // Flag group 2 holds the stored state: 2 = stored, 1 = not stored
        if (key.getFlagBits((byte) 2) != 2) {
            try {
                mResourceManager.requestResource(key);
            } catch (URISyntaxException e) {
                Log.e(getClass().getName(), e.getMessage());
            }
            // Returning null caches nothing for this key, so a later get retries create once the
            // resource is stored.
            return null;
        } else {
            Bitmap b = null;
            try {
                // Sets the GIF flag before decoding; an ApiException from either call leaves b
                // null, so nothing is cached.
                checkExt(key);
                if (maxWidth > 0) {
                    return decodeBounded(mResourceManager.getCacheFile(key));
                }
                b = mResourceManager.getBitmap(key);
            } catch (ApiException e) {
              Log.e(getClass().getName(), e.getMessage());
            }
            return b;
        }
        
    }

    private Bitmap decodeBounded(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Asks the resource manager only while group 2 is 0; after that the flag is kept and never
     * rechecked.
     */
    private final void checkResource(Resource resource) {
        if (resource == null) {
            return;
        }
        if (resource.getFlagBits((byte) 2) == 0) {
            boolean stored = mResourceManager.isCached(resource);
            if (stored) {
                resource.setFlagBits((byte) 2, (byte) 2);
            } else {
                resource.setFlagBits((byte) 2, (byte) 1);
            }
        } 
    }
    /**
     * Reads the stored bytes only while group 4 is 0, so each resource is checked for GIF at most
     * once.
     */
    private final void checkExt(Resource resource) {
        if (resource == null) {
            return;
        }
        // Flag group 4 holds the GIF state: 2 = GIF, 1 = not GIF
        if (resource.getFlagBits((byte) 4) == 0) {
            boolean isGif = MiscUtils.isGif(mResourceManager.getCacheFile(resource));
            if (isGif) {
                Log.d("checkExt", "IS_GIF");
                resource.setFlagBits((byte) 4, (byte) 2);
            } else {
                resource.setFlagBits((byte) 4, (byte) 1);
            }
        } 
    }
    @Override
    protected int sizeOf(Resource key, Bitmap value) {
        // Cost is the bitmap's pixel bytes, for example 100 rows of 400 bytes cost 40000, so
        // maxSize counts bytes.
        return value.getRowBytes() * value.getHeight();
    }

}
