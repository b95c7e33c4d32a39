package cn.com.prinofen.win.gif;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Plays an animated GIF, decoded with android.graphics.Movie (on SDK 28 and above with
 * ImageDecoder, into an AnimatedImageDrawable), scaled to fit the view and centred.
 * setGifStream decodes the stream on a worker thread and tells the listener, on the main thread,
 * whether the GIF could be read.
 */
public class GifView extends View {

	/**
	 * Called on the main thread once per setGifStream call with a stream. A null stream calls
	 * onGifFailed at once, on the caller's thread.
	 */
	public interface GifLoadListener {
		void onGifLoaded();

		void onGifFailed();
	}

	public enum DisplayMode {
		/** The frames run in a loop. */
		ANIMATION,
		/** Only the first frame shows. */
		FIRST_FRAME
	}

	private DisplayMode displayMode = DisplayMode.ANIMATION;
	private GifLoadListener loadListener;
	private Movie movie;
	/** SDK 28 and above: the GIF as ImageDecoder gives it, in place of movie. */
	private Drawable drawable;
	/**
	 * The uptime when the current GIF arrived; the Movie's frame time counts from here.
	 */
	private long startTime;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie draws on a software canvas only
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void setLoadListener(GifLoadListener listener) {
		loadListener = listener;
	}

	/** 0 portrait, 1 landscape: the view's size changes, and the GIF is fitted to it again. */
	public void setOrientation(int orientation) {
		// Only asks for a new measure and draw; onMeasure and onDraw fit the GIF to the new size.
		requestLayout();
		invalidate();
	}

	/** Reads and decodes the GIF, then closes the stream; a null stream fails. */
	public void setGifStream(final InputStream stream) {
		if (stream == null) {
			if (loadListener != null) {
				loadListener.onGifFailed();
			}
			return;
		}
		// Each call has its own thread. If loads overlap, the result posted last is the one shown.
		new Thread("GifView decode") {
			@Override
			public void run() {
				Movie decoded = null;
				Drawable decodedDrawable = null;
				// Failures are caught so the listener is still told on the main thread.
				try {
					byte[] data = readAll(stream);
					if (Build.VERSION.SDK_INT >= 28) {
						decodedDrawable = decodeDrawable(data);
					} else {
						decoded = Movie.decodeByteArray(data, 0, data.length);
					}
				} catch (IOException e) {
					Log.w("GifView", "reading the GIF failed", e);
				} catch (RuntimeException e) {
					Log.w("GifView", "decoding the GIF failed", e);
				}
				// A missing result or one of size 0 counts as a failure. This also keeps
				// gifWidth() and gifHeight() from being 0 in onDraw's division.
				final Movie result = decoded != null && decoded.width() > 0 && decoded.height() > 0 ? decoded : null;
				final Drawable resultDrawable = decodedDrawable != null && decodedDrawable.getIntrinsicWidth() > 0
						&& decodedDrawable.getIntrinsicHeight() > 0 ? decodedDrawable : null;
				// The fields are written only on the main thread, where onMeasure and onDraw read
				// them.
				post(new Runnable() {
					@Override
					public void run() {
						movie = result;
						drawable = resultDrawable;
						if (drawable != null) {
							// The callback lets the drawable ask for a redraw at each frame.
							// verifyDrawable must accept it for that to work.
							drawable.setCallback(GifView.this);
							// In FIRST_FRAME mode it is not started, so only its first frame
							// shows.
							if (drawable instanceof Animatable && displayMode == DisplayMode.ANIMATION) {
								((Animatable) drawable).start();
							}
						}
						// A new GIF plays from its first frame.
						startTime = SystemClock.uptimeMillis();
						// The size this view asks for depends on the GIF.
						requestLayout();
						invalidate();
						if (loadListener != null) {
							if (result != null || resultDrawable != null) {
								loadListener.onGifLoaded();
							} else {
								loadListener.onGifFailed();
							}
						}
					}
				});
			}
		}.start();
	}

	/** An AnimatedImageDrawable for an animated GIF, which runs once started; a decoding error throws. */
	@TargetApi(28)
	private static Drawable decodeDrawable(byte[] data) throws IOException {
		return ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// With a non-empty buffer, read gives -1 at the end and never 0.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed even when reading fails.
			in.close();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Without this the drawable's redraw requests are ignored and the animation stands still.
		return who == drawable || super.verifyDrawable(who);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null && drawable == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// The GIF's own size plus padding, within the parent's limits: a 200×100 GIF with 10 px
		// padding asks for 220×120.
		setMeasuredDimension(resolveSize(gifWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(gifHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	private int gifWidth() {
		return drawable != null ? drawable.getIntrinsicWidth() : movie.width();
	}

	private int gifHeight() {
		return drawable != null ? drawable.getIntrinsicHeight() : movie.height();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null && drawable == null) {
			return;
		}
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Fits inside the padded area keeping the aspect: a 200×100 GIF in 400×400 gets scale 2,
		// is drawn 400×200 and is moved down 100.
		float scale = Math.min(width / gifWidth(), height / gifHeight());
		canvas.save();
		canvas.translate(getPaddingLeft() + (width - gifWidth() * scale) / 2,
				getPaddingTop() + (height - gifHeight() * scale) / 2);
		canvas.scale(scale, scale);
		if (drawable != null) {
			// the drawable runs its own frames: it asks to be drawn again when the next one is due
			drawable.setBounds(0, 0, gifWidth(), gifHeight());
			drawable.draw(canvas);
			canvas.restore();
			return;
		}
		int duration = movie.duration();
		int time = 0;
		// With a 1000 ms duration, 2500 ms after the start shows the frame at 500 ms. A duration
		// of 0 always shows time 0.
		if (displayMode == DisplayMode.ANIMATION && duration > 0) {
			time = (int) ((SystemClock.uptimeMillis() - startTime) % duration);
		}
		movie.setTime(time);
		movie.draw(canvas, 0, 0);
		canvas.restore();

		// Keeps redrawing each frame while animating and visible; FIRST_FRAME draws once.
		if (displayMode == DisplayMode.ANIMATION && duration > 0 && getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
