/*
 * Lays out a 400 x 400 ImageZoomView, attaches an observed ZoomState and a listener that records
 * its two flags in fields, then gives it a 200 x 100 bitmap and zooms in and out ten times each to
 * reach both limits. The button flags are checked against the zoom at each limit, and the
 * observer's count shows the view published its changes through the state.
 */
package cn.com.prinofen.win.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import cn.com.prinofen.win.utils.ZoomState;

import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomViewTest {

	/**
	 * Written by the listener; both stay false until it is called with true.
	 */
	private boolean canIn, canOut;
	/**
	 * How many times the ZoomState notified its observers.
	 */
	private int notified;

	@Test
	public void zoomStaysBetweenFitAndFourTimesAndTheButtonsFollow() {
		ImageZoomView view = new ImageZoomView(RuntimeEnvironment.getApplication(), null);
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		// Measured and laid out before any picture is given, so the view has a size to fit the
		// picture into.
		view.layout(0, 0, 400, 400);
		ZoomState state = new ZoomState();
		state.addObserver(new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				notified++;
			}
		});
		// The state is attached and initialize run before the listener is set.
		view.setZoomState(state);
		view.initialize();
		view.setZoomListener(new ImageZoomView.ZoomListener() {
			@Override
			public void onCanZoomIn(boolean can) {
				canIn = can;
			}

			@Override
			public void onCanZoomOut(boolean can) {
				canOut = can;
			}
		});
		// no picture yet: neither button works
		assertFalse(canIn);
		assertFalse(canOut);

		// At the fitted size a picture can be zoomed in but not out.
		view.setImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		assertTrue(canIn);
		assertFalse(canOut);

		for (int i = 0; i < 10; i++) {
			view.zoomIn();
		}
		// Ten steps go past the limit, yet the zoom stops at exactly 4.
		assertEquals(4.0f, state.getZoom(), 0.001f);
		assertFalse(canIn);
		assertTrue(canOut);

		for (int i = 0; i < 10; i++) {
			view.zoomOut();
		}
		// Ten steps out return to exactly 1, the fitted size, and no lower.
		assertEquals(1.0f, state.getZoom(), 0.001f);
		assertTrue(canIn);
		assertFalse(canOut);
		// at the fitted size the picture stays centred
		assertEquals(0.5f, state.getPanX(), 0.001f);
		assertEquals(0.5f, state.getPanY(), 0.001f);
		assertTrue(notified > 0);
	}
}
