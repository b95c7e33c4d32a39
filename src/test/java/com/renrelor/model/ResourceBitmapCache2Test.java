/*
 * Exercises ResourceBitmapCache2, a memory cache of decoded bitmaps backed by a FileCache and a
 * ResourceManager. setUp gives the loader a request hook that only records each DownloadTask in
 * downloads, so nothing touches the network and a test can count how many fetches were asked for.
 * The stored helper writes a PNG of a chosen size into the file the cache reads for a resource, so
 * the cache finds it on disk.
 */
package com.renrelor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.renrelor.cache.FileCache;
import com.renrelor.oauth.DownloadTask;
import com.renrelor.resource.ResourceManager;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceBitmapCache2Test {

	private FileCache files;
	/**
	 * Filled only by the request hook passed to ResourceManager, so an empty list means no
	 * download was asked for.
	 */
	private final List<DownloadTask<?>> downloads = new ArrayList<DownloadTask<?>>();
	private ResourceManager loader;

	@Before
	public void setUp() {
		files = new FileCache(RuntimeEnvironment.getApplication().getCacheDir(), "test", "cache");
		loader = new ResourceManager(files, task -> downloads.add(task));
	}

	private Resource stored(String url, int width, int height) throws Exception {
		Resource resource = new Resource(url);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// fileFor(resource.getPath()) is the file a lookup reads, so writing here makes the
		// resource count as stored.
		FileOutputStream out = new FileOutputStream(files.fileFor(resource.getPath()));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return resource;
	}

	@Test
	public void aLookupNeverFetchesButAGetAsksForTheDownload() {
		ResourceBitmapCache2 cache = new ResourceBitmapCache2(1 << 20, loader);
		Resource missing = new Resource("http://127.0.0.1:9/missing.png");

		// getCached looks only in memory and asks for nothing, while get goes on to the disk and,
		// finding no file, hands one DownloadTask to the hook and still returns null.
		assertNull(cache.getCached(missing));
		assertTrue(downloads.isEmpty());

		assertNull(cache.get(missing));
		assertEquals(1, downloads.size());
		// not stored
		assertEquals(1, missing.getFlagBits((byte) 2));
	}

	@Test
	public void aStoredFileIsDecodedOnceAndThenLookedUp() throws Exception {
		ResourceBitmapCache2 cache = new ResourceBitmapCache2(1 << 20, loader);
		Resource resource = stored("http://127.0.0.1:9/a.png", 40, 20);

		Bitmap bitmap = cache.get(resource);
		assertEquals(40, bitmap.getWidth());
		assertSame(bitmap, cache.getCached(resource));
		// stored, not a GIF
		assertEquals(2, resource.getFlagBits((byte) 2));
		assertEquals(1, resource.getFlagBits((byte) 4));
		assertTrue(downloads.isEmpty());

		// evictAll empties the memory side, so getCached misses again even though the bitmap was
		// decoded from a file.
		cache.evictAll();
		assertNull(cache.getCached(resource));
	}

	@Test
	public void boundsScaleTheDecodeDownByPowersOfTwo() throws Exception {
		// With bounds of 100 by 100, a 400 by 200 image is decoded at a power-of-two sample size:
		// halving once gives 200 by 100, which is still too wide, and halving twice gives 100 by
		// 50, which fits.
		ResourceBitmapCache2 cache = new ResourceBitmapCache2(1 << 20, 100, 100, loader);
		Resource resource = stored("http://127.0.0.1:9/wide.png", 400, 200);

		Bitmap bitmap = cache.get(resource);
		assertEquals(100, bitmap.getWidth());
		assertEquals(50, bitmap.getHeight());
	}
}
