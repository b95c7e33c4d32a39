/*
 * Gives the place screen a "latitude,longitude" extra, waits until its ImageView gets a drawable,
 * and compares the drawable's top-left pixel with the one fetched from the stub map URL for each
 * order of the two numbers. The stub must answer the two orders with images whose first pixels
 * differ, so that pixel alone shows which URL the screen asked for. Native graphics mode makes the
 * decoded bitmaps hold real pixels.
 */
package cn.com.prinofen.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.app.AppConstants;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The place screen fetches the static map of the "latitude,longitude" it is given from the map
 * image setting, which takes the longitude first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinMapViewActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		AppConstants.ServerConfig.feixinUrl = server.baseUrl();
		AppConstants.ServerConfig.trackUrl = server.trackUrl();
		AppConstants.ServerConfig.statsUrl = server.statsUrl();
		AppConstants.ServerConfig.mapImageUrl = server.mapImageUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void showsTheMapOfThePlaceLongitudeFirst() throws Exception {
		// Latitude first, as the screen receives it.
		Intent intent = new Intent().putExtra("location", "39.9,116.3");
		WinMapViewActivity activity = Robolectric.buildActivity(WinMapViewActivity.class, intent).setup().get();
		ImageView map = (ImageView) activity.findViewById(R.id.map_view_image);
		// Polls at most 200 times, sleeping 50 ms each, for about 10 seconds, idling the main
		// looper each round so a result posted from the download thread reaches the view.
		for (int i = 0; i < 200 && map.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertNotNull(map.getDrawable());
		Bitmap shown = ((BitmapDrawable) map.getDrawable()).getBitmap();
		// The expected pixel comes from the swapped order, longitude then latitude.
		int expected = mapPixel("116.3,39.9");
		assertEquals(expected, shown.getPixel(0, 0));
		// If both orders gave the same pixel, the previous check would prove nothing, so this
		// guards the test itself.
		assertNotEquals(mapPixel("39.9,116.3"), expected);
		// The text keeps the location as it was given, latitude first.
		assertEquals("39.9,116.3", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
	}

	private int mapPixel(String center) throws Exception {
		// mapImageUrl is a format string whose single %s takes the map center.
		InputStream in = new URL(String.format(server.mapImageUrl(), center)).openStream();
		try {
			return BitmapFactory.decodeStream(in).getPixel(0, 0);
		} finally {
			in.close();
		}
	}
}
