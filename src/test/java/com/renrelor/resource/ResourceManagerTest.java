package com.renrelor.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renrelor.cache.FileCache;
import com.renrelor.exception.ApiException;
import com.renrelor.exception.ApiException2;
import com.renrelor.model.Resource;
import com.renrelor.model.StoreStatus;
import com.renrelor.oauth.DefaultRequestManager;
import com.renrelor.oauth.ModelCallback2;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The image loader against a small HTTP server on 127.0.0.1 serving a 1x1 PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceManagerTest {

	/**
	 * Decoded once when the class loads, and its length is sent as the Content-Length.
	 */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String base;
	private final AtomicInteger hits = new AtomicInteger();
	/**
	 * Shared by the handler and the tests: until countDown, each request to /img/a.png blocks for
	 * up to ten seconds.
	 */
	private final CountDownLatch serve = new CountDownLatch(1);
	private ThreadPoolExecutor executor;
	private FileCache cache;
	private ResourceManager loader;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Holds the image back until the test lets it go, so that a second request comes while
		// the first is still downloading.
		server.createContext("/img/a.png", exchange -> {
			hits.incrementAndGet();
			try {
				// The bounded wait keeps the handler from hanging if the latch is never released,
				// and the response is sent either way.
				serve.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// Restores the interrupt status that catching the exception cleared.
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(200, PNG.length);
			OutputStream out = exchange.getResponseBody();
			out.write(PNG);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Core 2, max 3 threads, over a PriorityBlockingQueue, which is unbounded whatever its
		// initial capacity of 10. Queued tasks therefore never cause threads beyond the core two.
		executor = new ThreadPoolExecutor(2, 3, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(10));
		cache = new FileCache(folder.getRoot(), "pkg", "resource");
		loader = new ResourceManager(cache, new DefaultRequestManager(null, executor));
	}

	@After
	public void tearDown() {
		server.stop(0);
		// shutdownNow interrupts any download still running on the pool.
		executor.shutdownNow();
	}

	@Test
	public void downloadsOnceThenAnswersFromTheCache() throws Exception {
		final List<Object> notified = Collections.synchronizedList(new ArrayList<Object>());
		// Two notifications are expected, one for each Resource instance that was requested.
		final CountDownLatch told = new CountDownLatch(2);
		loader.addObserver(new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				notified.add(data);
				told.countDown();
			}
		});
		Resource first = new Resource(base + "/img/a.png");
		Resource second = new Resource(base + "/img/a.png");
		Callback cb = new Callback();
		assertFalse(loader.isCached(first));

		// Both requests go out while the handler is still blocked, so the second finds the first
		// in progress. It gets the same request id instead of starting a new download.
		int id = loader.requestResource(first);
		assertEquals(id, loader.requestResource(second, cb));
		// Releasing the handler only now makes sure the two requests overlapped.
		serve.countDown();

		assertTrue(told.await(10, TimeUnit.SECONDS));
		assertTrue(cb.done.await(10, TimeUnit.SECONDS));
		// Both instances are told (observers compare by identity), from one download.
		assertTrue(notified.contains(first) && notified.get(0) != notified.get(1));
		assertEquals(1, hits.get());
		// Flag group 2 reads 2 on both instances after the download, the value
		// ResourceBitmapCache2Test also sees for a stored file.
		assertEquals(2, first.getFlagBits((byte) 2));
		assertEquals(2, second.getFlagBits((byte) 2));
		assertEquals(id, cb.id);
		assertEquals(loader.getCacheFile(second), cb.file);
		// progress counts only StoreStatus updates, so at least one of them arrived during the
		// download.
		assertTrue(cb.progress > 0);

		// A second manager with a null request manager shares only the FileCache. It finds the
		// file and decodes it without a request, and hits stays at 1.
		ResourceManager again = new ResourceManager(cache, null);
		Resource third = new Resource(base + "/img/a.png");
		assertTrue(again.isCached(third));
		assertNotNull(again.getBitmap(third));
		assertEquals(1, hits.get());
	}

	@Test
	public void aFailedDownloadReachesTheCallback() throws Exception {
		// Released up front. /img/none.png matches no context, so the server answers 404 without
		// waiting.
		serve.countDown();
		Resource missing = new Resource(base + "/img/none.png");
		Callback cb = new Callback();
		loader.requestResource(missing, cb);

		assertTrue(cb.done.await(10, TimeUnit.SECONDS));
		assertEquals(404, ((ApiException2) cb.error).getCode());
		// Flag group 2 reads 1 after a failure, the value ResourceBitmapCache2Test sees for a
		// resource that is not stored.
		assertEquals(1, missing.getFlagBits((byte) 2));
		assertFalse(loader.isCached(missing));
	}

	/**
	 * Records the outcome from worker threads, and done opens on the first onComplete or onError.
	 */
	private static final class Callback implements ModelCallback2 {
		final CountDownLatch done = new CountDownLatch(1);
		volatile int progress;
		volatile int id;
		volatile File file;
		volatile ApiException error;

		@Override
		public void onProgress(Object status) {
			if (status instanceof StoreStatus) {
				progress++;
			}
		}

		@Override
		public void onComplete(int requestId, File file) {
			this.id = requestId;
			this.file = file;
			done.countDown();
		}

		@Override
		public void onError(int requestId, ApiException e) {
			this.error = e;
			done.countDown();
		}
	}
}
