/*
 * Draws a bitmap clipped to a circle by filling a circle with a BitmapShader of that bitmap. The
 * bitmap, paint, density and tile modes live in a CircleState that also serves as the
 * ConstantState, so drawables built from one state share one paint until mutate gives a drawable
 * its own copy. The circle is sized and placed from the intrinsic size, not the bounds.
 */
package com.renrelor.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class CircleDrawable extends Drawable {
	private final Rect mDstRect = new Rect();
	private Bitmap mBitmap;

	private int mIntrinsicWidth;
	private int mIntrinsicHeight;

	private int mTargetDensity;

	private boolean mBoundsChanged;
	private boolean mMutated;

	private CircleState mState;

	@Deprecated
	public CircleDrawable() {
		this.mState = new CircleState((Bitmap) null);
	}

	/**
	 * The density comes from the resources when given, else from the state. The intrinsic size is
	 * the bitmap scaled from its own density to that one: 100 px at 160 dpi becomes 200 px for a
	 * 320 dpi target. With no bitmap the intrinsic size stays -1.
	 */
	private CircleDrawable(CircleState circleState, Resources res) {
		this.mState = circleState;
		if (res != null)
			this.mTargetDensity = res.getDisplayMetrics().densityDpi;
		else if (circleState != null)
			this.mTargetDensity = circleState.mDensity;
		else
			this.mTargetDensity = 160;
		this.mBitmap = circleState.mBitmap;
		if (this.mBitmap != null) {
			this.mIntrinsicWidth = this.mBitmap
					.getScaledWidth(this.mTargetDensity);
			this.mIntrinsicHeight = this.mBitmap
					.getScaledHeight(this.mTargetDensity);
		} else {
			this.mIntrinsicHeight = -1;
			this.mIntrinsicWidth = -1;
		}
	}

	public CircleDrawable(Resources resources, Bitmap bitmap) {
		this(new CircleState(bitmap), resources);
		// Stores the chosen density in the state so drawables later built from it without
		// resources scale the same way.
		this.mState.mDensity = this.mTargetDensity;
	}

	public final void setFilterBitmap(boolean value) {
		this.mState.mPaint.setFilterBitmap(value);
	}

	public final void setDither(boolean value) {
		this.mState.mPaint.setDither(value);
	}

	public final int getChangingConfigurations() {
		return super.getChangingConfigurations()
				| this.mState.mChangingConfigurations;
	}

	protected final void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		this.mBoundsChanged = true;
	}

	public final void draw(Canvas canvas) {
		if (this.mBitmap != null) {
			// The radius is half the smaller intrinsic side and the centre is the intrinsic
			// midpoint, measured from the canvas origin. A 200 by 100 bitmap gives radius 50
			// centred at (100, 50).
			int radius;
			if (this.mIntrinsicWidth > this.mIntrinsicHeight)
				radius = this.mIntrinsicHeight / 2;
			else
				radius = this.mIntrinsicWidth / 2;
			canvas.save();

			CircleState circleState = this.mState;
			Bitmap bitmap = this.mBitmap;
			Shader.TileMode tileX = circleState.mTileX;
			Shader.TileMode tileY = circleState.mTileY;
			BitmapShader shader;
			if (tileX == null)
				tileX = Shader.TileMode.CLAMP;
			if (tileY == null)
				tileY = Shader.TileMode.CLAMP;
			shader = new BitmapShader(bitmap, tileX, tileY);
			circleState.mPaint.setShader(shader);
			circleState.mPaint.setAntiAlias(true);
			copyBounds(this.mDstRect);
			circleState.mPaint.getShader();
			if (this.mBoundsChanged) {
				this.mDstRect.set(getBounds());
				this.mBoundsChanged = false;
			}
			int left = mIntrinsicWidth / 2;
			int top = mIntrinsicHeight / 2;
			canvas.drawCircle(left, top, radius, circleState.mPaint);
		}
	}

	public final void setColorFilter(ColorFilter colorFilter) {
		this.mState.mPaint.setColorFilter(colorFilter);
	}

	public final Drawable mutate() {
		// Replaces the shared state with a copy once, so later alpha, filter or dither changes
		// here leave other drawables from the same state untouched.
		if (!this.mMutated && super.mutate() == this) {
			this.mState = new CircleState(this.mState);
			this.mMutated = true;
		}
		return this;
	}

	public final void setAlpha(int alpha) {
		this.mState.mPaint.setAlpha(alpha);
	}

	public final int getIntrinsicWidth() {
		return mIntrinsicWidth;
	}

	public final int getIntrinsicHeight() {
		return mIntrinsicHeight;
	}

	public final int getOpacity() {
		// Returns -1 only when the alpha hint is 119, a bitmap exists without an alpha channel and
		// the paint alpha is full; every other case returns -3.
		int i = -3;
		if (this.mState.mAlphaHint == 119) {
			Bitmap bitmap = this.mBitmap;
			if ((bitmap != null) && (!bitmap.hasAlpha())
					&& (this.mState.mPaint.getAlpha() >= 255))
				i = -1;
		}
		return i;
	}

	public final Drawable.ConstantState getConstantState() {
		// Records the current changing configurations in the shared state before handing it out,
		// so drawables built from it report them too.
		this.mState.mChangingConfigurations = super
				.getChangingConfigurations();
		return this.mState;
	}

	static final class CircleState extends Drawable.ConstantState {
		Paint mPaint = new Paint(6);
		int mDensity = 160;
		Bitmap mBitmap;
		int mChangingConfigurations;
		int mAlphaHint = 119;
		Shader.TileMode mTileX;
		Shader.TileMode mTileY;

		CircleState(Bitmap bitmap) {
			this.mBitmap = bitmap;
			this.mPaint.setAntiAlias(true);
		}

		CircleState(CircleState circleState) {
			this(circleState.mBitmap);
			this.mChangingConfigurations = circleState.mChangingConfigurations;
			this.mAlphaHint = circleState.mAlphaHint;
			this.mTileX = circleState.mTileX;
			this.mTileY = circleState.mTileY;
			this.mDensity = circleState.mDensity;
			// Copies the paint so changes to the new state's paint don't reach the source.
			this.mPaint = new Paint(circleState.mPaint);
			this.mPaint.setAntiAlias(true);
		}

		public final Drawable newDrawable() {
			return new CircleDrawable(this, null);
		}

		public final Drawable newDrawable(Resources resources) {
			return new CircleDrawable(this, resources);
		}

		public final int getChangingConfigurations() {
			return this.mChangingConfigurations;
		}
	}
}
