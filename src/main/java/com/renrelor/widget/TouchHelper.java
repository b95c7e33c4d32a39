/*
 * Interprets a touch stream: moves past the touch slop go to OnTouchListener.onGestureStart, while
 * double taps and confirmed single taps go to the listener if it also implements
 * OnDoubleTapListener. onTouchEvent records each down event and posts delayed messages to a
 * private Handler on the creating thread's looper: 1 at the tap timeout, 2 at the long-press time
 * and 3 for single-tap confirmation. Later events cancel those messages, and the handler shares
 * the down event and the still-down and long-press flags with onTouchEvent.
 */
package com.renrelor.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class TouchHelper
{
    /**
     * Read once at class load from the unscaled ViewConfiguration defaults.
     */
    private static final int LONG_PRESS_TIMEOUT;
    private static final int TAP_TIMEOUT;
    private static final int DOUBLE_TAP_TIMEOUT;
    private boolean mAlwaysInTapRegion;

    static
    {
        LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
        TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
        DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    }


	public interface OnTouchListener {

		/**
		 * Called when a move first exceeds the touch slop and then on each later move of at least
		 * 1 px; its result becomes onTouchEvent's return value.
		 */
		boolean onGestureStart();
	}

	private int mDoubleTapMaxDistanceSquare;
	private final Handler mHandler;
	private boolean mInLongPress;
	private boolean mInDoubleTap;
	private int mDoubleTapSlopSquare;
	private int mTouchSlopSquare;
	private int mMaximumFlingVelocity;
	private int mMinimumFlingVelocity;
	/**
	 * Point from which the next scroll distance is measured; set at the down and after each
	 * onGestureStart.
	 */
	private float mDownFocusX;
	private float mDownFocusY;
	private final OnTouchListener mListener;
    private MotionEvent mCurrentDownEvent;
	private boolean mStillDown;
	private GestureDetector.OnDoubleTapListener mDoubleTapListener;
	private boolean mIsLongpressEnabled;
    private boolean mAlwaysInDoubleTapRegion;
	private MotionEvent mPreviousUpEvent;
	private VelocityTracker mVelocityTracker;

    private final class GestureHandler extends Handler
    {

        public final void handleMessage(Message message)
        {
            switch (message.what) {
                case 1:
                	// tap timeout elapsed; nothing is reported
                	break;
                // A long press drops any pending single-tap confirmation and makes moves be
                // ignored until the finger lifts.
                case 2:
                	mHandler.removeMessages(3);
                	mInLongPress = true;
                	break;
                case 3:
                	// Confirms a single tap only if the finger is up when the double-tap timeout
                	// ends; a second down removes this message first.
                	if(mDoubleTapListener != null)
                		if (!mStillDown)
                         mDoubleTapListener.onSingleTapConfirmed(mCurrentDownEvent);
                	break;

                default:
                    throw new RuntimeException((new StringBuilder())
                            .append("Unknown message ").append(message).toString());
            }
        }

        GestureHandler()
        {
        }
    }


	public TouchHelper(Context context, OnTouchListener listener)
    {
		this(context, listener, (byte)0);

	}

	private TouchHelper(Context context, OnTouchListener listener, byte ob) {
		mDoubleTapMaxDistanceSquare = 400;
		mHandler = new GestureHandler();
        mListener = listener;
        if (listener instanceof GestureDetector.OnDoubleTapListener)
            mDoubleTapListener = (GestureDetector.OnDoubleTapListener)listener;
        if(mListener == null)
        	throw new NullPointerException("OnGestureListener must not be null");
        mIsLongpressEnabled = true;
        // Without a context the unscaled static values are used. Slops are stored squared so
        // distance checks need no square root.
        if (context == null) {
            mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
            mTouchSlopSquare = ViewConfiguration.getTouchSlop() * ViewConfiguration.getTouchSlop();
            mDoubleTapSlopSquare = ViewConfiguration.getDoubleTapSlop() * ViewConfiguration.getDoubleTapSlop();
        } else {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            mTouchSlopSquare = configuration.getScaledTouchSlop() * configuration.getScaledTouchSlop();
            mDoubleTapSlopSquare = configuration.getScaledDoubleTapSlop() * configuration.getScaledDoubleTapSlop();
        }

	}

    public final boolean onTouchEvent(MotionEvent event) {
        boolean retValue = false;
        // The raw action is used, so pointer-indexed secondary actions match no case.
        int action = event.getAction();
        float y = event.getY();
        float x = event.getX();
        if(mVelocityTracker == null)
        	mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
		boolean hadTapMessage;
		switch (action) {
        case 0: //ACTION_DOWN
        	if(mDoubleTapListener != null) {
        		// A pending message 3 means the previous tap is still unconfirmed, which is
        		// required for this down to count as its second tap.
        		hadTapMessage = mHandler.hasMessages(3);
        		if(hadTapMessage)
        			mHandler.removeMessages(3);
        		boolean shouldCancel;
        		if(mCurrentDownEvent != null && mPreviousUpEvent != null && hadTapMessage) {
        			MotionEvent firstDown = mCurrentDownEvent;
        			MotionEvent secondDown = mPreviousUpEvent;
        			// A double tap needs this down within the double-tap timeout of the previous
        			// up, the earlier touch still flagged inside the double-tap region, and this
        			// down within the double-tap slop of the earlier down.
        			shouldCancel = mAlwaysInDoubleTapRegion && (event.getEventTime() - secondDown.getEventTime() <= (long)DOUBLE_TAP_TIMEOUT);
        			if(shouldCancel) {
        				int deltaX = (int)firstDown.getX() - (int)event.getX();
        				int deltaY = (int)firstDown.getY() - (int)event.getY();
        				shouldCancel = (deltaX * deltaX + deltaY * deltaY) < mDoubleTapSlopSquare;
        			}
        		} else {
        			shouldCancel = false;
        		}
        		if(shouldCancel) {
        			mInDoubleTap = true;
        			retValue |= mDoubleTapListener.onDoubleTap(mCurrentDownEvent);
        			retValue |= mDoubleTapListener.onDoubleTapEvent(event);
        		}else{
        			// Otherwise this down may be a single tap, and its confirmation is scheduled
        			// after the double-tap timeout.
        			mHandler.sendEmptyMessageDelayed(3,(long)DOUBLE_TAP_TIMEOUT);
        		}
        	}
        	mDownFocusX = x;
        	mDownFocusY = y;
        	mCurrentDownEvent = MotionEvent.obtain(event);
        	mAlwaysInTapRegion = true;
        	mAlwaysInDoubleTapRegion = true;
        	mStillDown = true;
        	mInLongPress = false;
            if(mIsLongpressEnabled) {
                mHandler.removeMessages(2);
                // The long press fires at the down time plus the tap and long-press timeouts; with
                // timeouts of 100 and 500 ms that is 600 ms after the down.
                mHandler.sendEmptyMessageAtTime(2, mCurrentDownEvent.getDownTime() + TAP_TIMEOUT + LONG_PRESS_TIMEOUT);
            }

        	mHandler.sendEmptyMessageAtTime(1, mCurrentDownEvent.getDownTime() + TAP_TIMEOUT);
        	break;
        case 2: //ACTION_MOVE
        	if(mInLongPress)
        		break;
        	float scrollX = mDownFocusX - x;
        	float scrollY = mDownFocusY - y;

        	if(mInDoubleTap) {
        		retValue |= mDoubleTapListener.onDoubleTapEvent(event);
        	}else{
        		if(mAlwaysInTapRegion) {
					int deltaX = (int) (x - mCurrentDownEvent.getX());
					int deltaY = (int) (y - mCurrentDownEvent.getY());
					int distance = (deltaX * deltaX) + (deltaY * deltaY);
					// A move of (6, 8) gives 100, beyond a touch slop of 8 whose square is 64.
					// Crossing the slop cancels the tap, the single-tap confirmation and the long
					// press.
					if (distance > mTouchSlopSquare) {
						retValue = mListener.onGestureStart();
						mDownFocusX = x;
						mDownFocusY = y;
						mAlwaysInTapRegion = false;
						mHandler.removeMessages(3);
						mHandler.removeMessages(1);
						mHandler.removeMessages(2);
					}
					// 400 is a squared distance, 20 px; moving farther rules this touch out as the
					// first tap of a double tap.
					if (distance > mDoubleTapMaxDistanceSquare)
						mAlwaysInDoubleTapRegion = false;
				}else if ((Math.abs(scrollX) >= 1.0F) || (Math.abs(scrollY) >= 1.0F)) {
        			retValue = mListener.onGestureStart();
        			mDownFocusX = x;
        			mDownFocusY = y;
        		}
        	}
        	break;
         case MotionEvent.ACTION_UP:
			// Cleared first so a later message 3 confirms the tap.
			mStillDown = false;
			MotionEvent currentUpEvent = MotionEvent.obtain(event);
			if (mInDoubleTap) {
				retValue |= mDoubleTapListener.onDoubleTapEvent(event);
			} else if (mInLongPress) {
				mHandler.removeMessages(3);
				mInLongPress = false;
			} else if (mAlwaysInTapRegion) {
				// a tap inside the touch slop is not reported
			} else {
				// the fling velocity is measured but not reported
				VelocityTracker velocityTracker = mVelocityTracker;
				// The velocity is in pixels per second, capped at the maximum fling velocity.
				velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
				float velocityY = velocityTracker.getYVelocity();
				float velocityX = velocityTracker
						.getXVelocity();
			}
			// Kept for the next down's double-tap timing check.
			mPreviousUpEvent = MotionEvent.obtain(event);
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mInDoubleTap = false;

			// Lifting before the long-press time cancels it. Message 3 stays pending so the tap
			// can still be confirmed.
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);

			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel drops every pending message so no tap or long press is reported.
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			mHandler.removeMessages(3);

			mVelocityTracker.recycle();
			mVelocityTracker = null;

			mInDoubleTap = false;
			mStillDown = false;
			if (mInLongPress)
				mInLongPress = false;
		default:
			break;
		}
		return retValue;
    }
}
