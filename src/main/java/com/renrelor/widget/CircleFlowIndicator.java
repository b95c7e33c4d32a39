package com.renrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.prinofen.win.R;

/**
 * Page indicator drawing one circle per page of a {@link ViewFlow}, with a filled circle
 * for the current position. Optionally fades itself out after a delay.
 */
public class CircleFlowIndicator extends View implements Animation.AnimationListener,
        ViewFlowPageListener {

    private ViewFlow viewFlow;
    private Animation fadeAnimation;
    private FadeOutTask fadeTask;

    private float radius = 4.0f;
    private int fadeDelay = 0;
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentPosition = 0;
    private int flowWidth = 0;

    /**
     * Constructor used when inflating this view from XML.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices are read below as: 0 active color, 1 inactive color, 2 radius, 3 fade
        // enabled, 4 fade delay, 5 inactive type, 6 active type.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);

        final int activeType = a.getInt(6, 1);
        final int activeColor = a.getColor(0, Color.WHITE);

        final int inactiveType = a.getInt(5, 0);
        final int inactiveColor = a.getColor(1, 0x44FFFFFF);

        radius = a.getDimension(2, 4);

        fadeDelay = a.getInt(4, 0);

        fadeEnabled = a.getBoolean(3, false);

        // Inactive type 1 fills; any other value draws an outline.
        switch (inactiveType) {
            case 1:
                inactivePaint.setStyle(Paint.Style.FILL);
                break;
            default:
                inactivePaint.setStyle(Paint.Style.STROKE);
                break;
        }
        inactivePaint.setColor(inactiveColor);

        // Active type 0 draws an outline; any other value fills.
        switch (activeType) {
            case 0:
                activePaint.setStyle(Paint.Style.STROKE);
                break;
            default:
                activePaint.setStyle(Paint.Style.FILL);
                break;
        }
        activePaint.setColor(activeColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a ViewFlow three circles are drawn; onMeasure uses the same count.
        final int count = viewFlow == null ? 3 : viewFlow.getViewsCount();
        final float diameter = 2 * radius;
        // Centres are three radii apart, a diameter plus a one-radius gap, so radius 4 puts them
        // 12 px apart.
        final float threeRadius = radius + diameter;
        final float shortOffset = 0;
        final float longOffset = 0;

        final int paddingLeft = getPaddingLeft();
        final float left = shortOffset + paddingLeft + radius;
        final float top = longOffset + getPaddingTop() + radius;
        for (int iLoop = 0; iLoop < count; iLoop++) {
            float cx = left + iLoop * threeRadius;
            canvas.drawCircle(cx, top, radius, inactivePaint);
        }

        // Draw the filled circle according to the current scroll
        float cx = currentPosition * (2 * radius + radius);
        // The filled circle covers the dot of the selected page; dots are three radii apart.
        cx += left;
        canvas.drawCircle(cx, top, radius, activePaint);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fade ends by removing the view from layout; onPageSelected makes it visible again.
        setVisibility(GONE);
    }

    // Not used.

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onViewSwitched(View view, int position) {
    }

    /**
     * Defines an async task for countdown the fade effect, and start the fade out animation
     * after the delay is finished.
     */
    private final class FadeOutTask extends AsyncTask {
        /**
         * Counts fadeDelay ticks of about 1 ms of sleep each off the UI thread, then starts the
         * fade on the UI thread in onPostExecute.
         */
        private int elapsedTicks = 0;
        boolean running = true;

        @Override
        protected final Object doInBackground(Object... params) {
            return countDelay();
        }

        /**
         * Countdown for the fading delay specified via the {@link CircleFlowIndicator#fadeDelay}.
         */
        private Void countDelay() {
            while (running) {
                try {
                    Thread.sleep(1);
                    elapsedTicks++;
                    // Stops only on an exact match, so a restart that resets the count delays the
                    // fade by another full fadeDelay.
                    if (elapsedTicks == fadeDelay)
                        running = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // create new animation
            fadeAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            fadeAnimation.setAnimationListener(animationListener);
            startAnimation(fadeAnimation);
        }

        /**
         * Resets the elapsed ticks count to 0.
         * (Restarts the countdown for animation)
         */
        public final void restart() {
            elapsedTicks = 0;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        setVisibility(VISIBLE);
        if (fadeDelay > 0) {
            // A countdown that is still running is restarted rather than starting a second task. A
            // fadeDelay of 0 or less never fades.
            if (fadeTask != null && fadeTask.running) fadeTask.restart();
            else {
                fadeTask = new FadeOutTask();
                fadeTask.execute(new Void[0]);
            }
        }
        currentPosition = position;
        // Without a ViewFlow the width stays 0.
        flowWidth = viewFlow == null ? 0 : viewFlow.getWidth();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure our width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredWidth;
        if (widthMode == MeasureSpec.EXACTLY) desiredWidth = specWidth;
        else {
            int count = viewFlow == null ? 3 : viewFlow.getViewsCount();
            // Diameters plus one-radius gaps plus 1 px. Three circles of radius 4 without padding
            // give 24 + 8 + 1 = 33.
            desiredWidth = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius)
                    + (count - 1) * radius + 1);
            if (widthMode == MeasureSpec.AT_MOST) desiredWidth = Math.min(desiredWidth, specWidth);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int desiredHeight;
        if (heightMode == MeasureSpec.EXACTLY) desiredHeight = specHeight;
        else {
            // One diameter plus 1 px, so 9 for radius 4.
            desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
            if (heightMode == MeasureSpec.AT_MOST) desiredHeight = Math.min(desiredHeight, specHeight);
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * Fading option of the inner circle, read from the attributes; not used when drawing.
     */
    private boolean fadeEnabled = false;

    /**
     * Points at this view, whose onAnimationEnd hides it.
     */
    public Animation.AnimationListener animationListener = this;
}
