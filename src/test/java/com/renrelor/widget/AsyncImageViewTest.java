/*
 * Checks that AsyncImageView shows its default drawable until a BitmapProvider can hand it a
 * bitmap. Provider keeps two maps: memory answers getCachedBitmap, while stored is read only by
 * getBitmap, which counts each call in loads and copies what it finds into memory. The test walks
 * setResource, loadResource and displayResource across that split to show which of them reach
 * getBitmap.
 */
package com.renrelor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.renrelor.model.Resource;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageViewTest {

    /** Holds bitmaps in memory, or "on disk" until getBitmap decodes them into memory. */
    static final class Provider implements AsyncImageView.BitmapProvider {
        final Map<Resource, Bitmap> memory = new HashMap<Resource, Bitmap>();
        final Map<Resource, Bitmap> stored = new HashMap<Resource, Bitmap>();
        /**
         * Counts getBitmap calls, so the test can tell that setResource never reached it.
         */
        int loads;

        @Override
        public Bitmap getCachedBitmap(Resource resource) {
            return memory.get(resource);
        }

        @Override
        public Bitmap getBitmap(Resource resource) {
            loads++;
            Bitmap b = stored.get(resource);
            if (b != null) {
                // Copying into memory is what lets a later setResource find the bitmap without
                // another load.
                memory.put(resource, b);
            }
            return b;
        }
    }

    private static Bitmap shown(AsyncImageView view) {
        Drawable d = view.getDrawable();
        // Null when the view shows something other than a BitmapDrawable, such as the
        // ColorDrawable default.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void showsTheDefaultUntilTheProviderHasTheBitmap() {
        AsyncImageView view = new AsyncImageView(RuntimeEnvironment.getApplication());
        Provider provider = new Provider();
        view.setBitmapProvider(provider);
        Drawable placeholder = new ColorDrawable(0xFF888888);
        view.setDefaultImage(placeholder);
        Resource portrait = new Resource("http://127.0.0.1/p.jpg");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // setResource only looks in memory.
        provider.stored.put(portrait, bitmap);
        // The bitmap is only in stored, so the memory lookup misses, the default is shown and
        // loads is still 0.
        view.setResource(portrait);
        assertSame(placeholder, view.getDrawable());
        assertEquals(0, provider.loads);

        // Not fetched yet: the default stays.
        Resource other = new Resource("http://127.0.0.1/q.jpg");
        // other is in neither map, so any load yields null and the default stays.
        view.loadResource(other);
        assertSame(placeholder, view.getDrawable());

        view.setResource(portrait);
        // The bitmap can only come from getBitmap here, which also puts it in memory for the next
        // lookup.
        view.displayResource();
        assertSame(bitmap, shown(view));

        // Another row's resource, in memory, shows at once; null shows the default.
        view.setResource(null);
        assertSame(placeholder, view.getDrawable());
        view.setResource(portrait);
        // This time setResource finds the bitmap in memory, filled by the earlier displayResource.
        assertSame(bitmap, shown(view));
    }
}
