package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.com.prinofen.win.utils.ZoomState;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows one bitmap as its {@link ZoomState} says: at zoom 1 the whole image fits the view, the pan
 * is the image point shown at the centre. One finger drags the image, two fingers pinch the zoom, a
 * tap is a click. The zoom goes from 1 to {@link #MAX_ZOOM}; the listener hears whether it can grow
 * or shrink further.
 */
public class ImageZoomView extends View implements Observer {

	/**
	 * Both answers are false while no bitmap is set. They are sent again on every refresh and
	 * whenever a listener is set.
	 */
	public interface ZoomListener {
		void onCanZoomIn(boolean canZoomIn);

		void onCanZoomOut(boolean canZoomOut);
	}

	private static final float MIN_ZOOM = 1.0f;
	private static final float MAX_ZOOM = 4.0f;
	/** One press of a zoom button multiplies or divides the zoom by this. */
	private static final float ZOOM_STEP = 1.5f;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF dst = new RectF();
	private final int touchSlop;

	private Bitmap bitmap;
	private ZoomState zoomState;
	private ZoomListener zoomListener;
	private boolean touchEnabled;

	/**
	 * downX/downY are where the finger went down, for telling a tap from a drag. lastX/lastY are
	 * the previous point of the drag. lastSpread is the previous distance between two fingers; 0
	 * means none is known yet.
	 */
	private float downX, downY, lastX, lastY, lastSpread;
	private boolean dragging;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setZoomState(ZoomState state) {
		// The old state no longer redraws this view. The new state is followed only once
		// initialize() runs.
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}
		zoomState = state;
		invalidate();
	}

	/** Starts following the zoom state and taking touches. */
	public void initialize() {
		if (zoomState != null) {
			zoomState.deleteObserver(this);
			zoomState.addObserver(this);
		}
		touchEnabled = true;
	}

	/** Back to the whole image, centred. */
	public void reset() {
		if (zoomState != null) {
			zoomState.setZoom(MIN_ZOOM);
			zoomState.setPanX(0.5f);
			zoomState.setPanY(0.5f);
			zoomState.notifyObservers();
		}
	}

	/** Draws again and tells the listener what the zoom buttons can do. */
	public void refresh() {
		notifyZoomLimits();
		invalidate();
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		refresh();
	}

	public void setZoomListener(ZoomListener listener) {
		zoomListener = listener;
		notifyZoomLimits();
	}

	public void zoomIn() {
		zoomTo(getZoom() * ZOOM_STEP);
	}

	public void zoomOut() {
		zoomTo(getZoom() / ZOOM_STEP);
	}

	@Override
	public void update(Observable observable, Object data) {
		refresh();
	}

	private float getZoom() {
		return zoomState == null ? MIN_ZOOM : zoomState.getZoom();
	}

	private void zoomTo(float zoom) {
		if (zoomState == null) {
			return;
		}
		// The zoom is kept in [1, 4], so 3 × 1.5 = 4.5 becomes 4. The pan is clamped after the
		// zoom changes, because a smaller zoom shrinks the image and can bring its edges inside
		// the view.
		zoomState.setZoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
		clampPan();
		zoomState.notifyObservers();
	}

	private void notifyZoomLimits() {
		if (zoomListener != null) {
			float zoom = getZoom();
			zoomListener.onCanZoomIn(bitmap != null && zoom < MAX_ZOOM);
			zoomListener.onCanZoomOut(bitmap != null && zoom > MIN_ZOOM);
		}
	}

	/** View pixels per image pixel at the current zoom. */
	private float getScale() {
		// Needs a bitmap with a non-zero size. For example, a 1080×1920 view and a 2000×1000
		// bitmap give fit = min(0.54, 1.92) = 0.54, so the scale is 1.08 at zoom 2.
		float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		return fit * getZoom();
	}

	/** Keeps the image edges from coming inside the view where the image is larger than it. */
	private void clampPan() {
		// Before layout the view is 0 wide, and the scale would be 0 in the divisions below.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float scale = getScale();
		// For example, a 1080 px wide view over an image shown 2160 px wide gives half = 0.25, so
		// panX stays within [0.25, 0.75].
		zoomState.setPanX(clamp(zoomState.getPanX(), getWidth() / (2f * bitmap.getWidth() * scale)));
		zoomState.setPanY(clamp(zoomState.getPanY(), getHeight() / (2f * bitmap.getHeight() * scale)));
	}

	/** half: half the view as a fraction of the shown image; at 0.5 or more the image is centred. */
	private static float clamp(float pan, float half) {
		if (half >= 0.5f) {
			return 0.5f;
		}
		return Math.max(half, Math.min(1 - half, pan));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || bitmap.isRecycled() || zoomState == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float scale = getScale();
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		// The pan is the fraction of the image at the view's centre, so a pan of 0.5 centres the
		// image.
		float left = getWidth() / 2f - zoomState.getPanX() * w;
		float top = getHeight() / 2f - zoomState.getPanY() * h;
		dst.set(left, top, left + w, top + h);
		canvas.drawBitmap(bitmap, null, dst, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Disabled or empty, the view falls back to the normal View handling, clicks included.
		if (!touchEnabled || zoomState == null || bitmap == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpread = spread(event);
			// Once a second finger is down, lifting the fingers is never a click.
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float spread = spread(event);
				// Skipped on the first move after a finger lifts, when lastSpread is 0; this also
				// avoids dividing by 0.
				if (lastSpread > 0 && spread > 0) {
					// Fingers going from 200 px apart to 300 px apart multiply the zoom by 1.5.
					zoomTo(getZoom() * spread / lastSpread);
				}
				lastSpread = spread;
			} else {
				float x = event.getX();
				float y = event.getY();
				// Movement within the touch slop of the down point still counts as a tap.
				if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
					dragging = true;
				}
				if (dragging) {
					float scale = getScale();
					// Pixels moved divided by the shown image size give the pan change. The sign
					// makes the image follow the finger.
					zoomState.setPanX(zoomState.getPanX() - (x - lastX) / (bitmap.getWidth() * scale));
					zoomState.setPanY(zoomState.getPanY() - (y - lastY) / (bitmap.getHeight() * scale));
					clampPan();
					zoomState.notifyObservers();
				}
				// Updated before dragging starts too, so the first drag step counts from the last
				// point and the slop distance is not applied.
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger left on the view goes on dragging from where it is
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			// The next pinch starts from a fresh distance, so the zoom does not jump.
			lastSpread = 0;
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				performClick();
			}
			break;
		default:
			break;
		}
		// Every event is consumed so the rest of the gesture keeps coming here.
		return true;
	}

	private static float spread(MotionEvent event) {
		// Only the first two pointers count.
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
