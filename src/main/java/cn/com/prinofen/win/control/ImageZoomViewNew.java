/*
 * Shows one bitmap that the user can drag with one finger and pinch-zoom with two, drawn as a
 * source rectangle of the bitmap stretched over the whole view. Touch handling never moves pixels
 * directly: it keeps an anchor pair, a bitmap point (focusX, focusY) that must appear under a
 * screen point (touchX, touchY), and onDraw rebuilds srcRect from that pair and the current scale.
 * onDraw then pushes srcRect back toward the image edges and records which edges it hit. The next
 * touch move reads those edge flags. No rectangle exists until the first layout after
 * setImageBitmap, and until then touches are not consumed.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ImageZoomViewNew extends View implements View.OnTouchListener {
    public interface ZoomListener {}
    
    private final Paint paint;
    
    private Bitmap bitmap;
    /**
     * Zoom limits are multiples of baseScale, so scale may range from a quarter to four times the
     * fit-to-width scale.
     */
    private float maxScale = 4.0f;
    private float minScale = 0.25f;
    private float zoomStep = 0.5f;
    
    /**
     * Finger distance at the previous pinch event, used as the denominator of the relative zoom
     * change.
     */
    private float lastSpread;
    /**
     * Screen point under which the bitmap point (focusX, focusY) is drawn; onDraw derives srcRect
     * from this pair.
     */
    private float touchX;
    private float touchY;
    private float focusX;
    private float focusY;
    /**
     * Screen pixels per bitmap pixel; baseScale is the value that makes the bitmap exactly as wide
     * as the view.
     */
    private float scale;
    private float baseScale;
    private ZoomListener zoomListener;
    
    /**
     * Image aspect ratio divided by view aspect ratio; below 1 means that, at fit-to-width, the
     * image is taller than the view.
     */
    private float imageRatio;
    private int imageWidth;
    private int imageHeight;
    
    /**
     * Visible part of the bitmap in bitmap pixels; it may reach past the bitmap bounds, and that
     * area stays black because the background is black.
     */
    private Rect srcRect;
    private Rect dstRect;
    
    /**
     * Set by each onDraw when srcRect had to be pushed against that edge, and read by the next
     * touch move to stop dragging further that way.
     */
    private boolean leftLimit = false;
    private boolean rightLimit = false;
    private boolean topLimit = false;
    private boolean bottomLimit = false;

    /**
     * Constructor
     */
    public ImageZoomViewNew(Context context, AttributeSet atts) {
        super(context, atts);
        // Bitmap filtering smooths the bitmap while it is scaled into dstRect.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        setOnTouchListener(this);
        setBackgroundColor(Color.BLACK);
    }
    
    /**
     * Shows the bitmap; the next layout builds its rectangles at the fit-to-width scale.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // Clearing srcRect makes the next onLayout rebuild the rectangles for the new bitmap, and
        // requestLayout makes sure that layout happens.
        srcRect = null;
        requestLayout();
        invalidate();
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (srcRect == null) return false;
        int actionType = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        int spreadCount = motionEvent.getPointerCount();
        // one touch
        if (spreadCount == 1) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            switch (actionType) {
            case MotionEvent.ACTION_DOWN:
                touchX = x;
                touchY = y;
                // Anchor the bitmap point under the finger, so the later moves drag that point
                // along with it.
                focusX = x / scale + srcRect.left;
                focusY = y / scale + srcRect.top;
                break;
            case MotionEvent.ACTION_MOVE:
                // touchX - x > 0 means the finger moved left. If the last frame sat against the
                // edge the drag pushes toward, focusX is re-anchored to the current window, so the
                // image stays still instead of building up an overshoot.
                if (!canScrollX(touchX - x > 0)) {
                    focusX = x / scale + srcRect.left;
                    
                } else {
                    touchX = x;
                }
                if (!canScrollY(touchY - y > 0)) {
                    focusY = y / scale + srcRect.top;
                } else {
                    touchY = y;
                }
                // Both anchors end up at the finger, so on redraw the anchored bitmap point
                // follows it.
                invalidate();
                touchX = x;
                touchY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                // Resets the anchors to the view centre and the centre of the current window, so
                // later draws keep the same picture. It does not request a redraw.
                centerImage();
                break;
            }
        }
        // two touches
        if (spreadCount == 2) {
            float x0;
            float y0;
            float x1;
            float y1;
            // If either pointer's coordinates cannot be read, the event is left unconsumed.
            try {
                x0 = motionEvent.getX(0);
                y0 = motionEvent.getY(0);
                x1 = motionEvent.getX(1);
                y1 = motionEvent.getY(1);
            }
            catch (Exception e) {
                return false;
            }
            // calculate spread distance
            float spread = (float)Math.pow(Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2), 0.5);
            switch (actionType) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger has landed: the pinch is anchored at the midpoint of both
                // fingers, with its starting distance.
                lastSpread = spread;
                touchX = (x0 + x1) / 2;
                touchY = (y0 + y1) / 2;
                focusX = touchX / scale + srcRect.left;
                focusY = touchY / scale + srcRect.top;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // getX() reads pointer index 0, so the anchor moves to that finger while the other
                // one lifts.
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                focusX = touchX / scale + srcRect.left;
                focusY = touchY / scale + srcRect.top;
                break;
            case MotionEvent.ACTION_MOVE:
                // scale changed
                float scaleChange = (spread - lastSpread) / lastSpread;
                
                float x = (x0 + x1) / 2;
                float y = (y0 + y1) / 2;
                // A change of -1 or less would bring scale to zero or below, so only the distance
                // is recorded.
                if (scaleChange <= -1) {
                    lastSpread = spread;
                    break;
                }
                float scaleBase = scale / baseScale;
                boolean needRefresh = false;
                // Already at a limit and pinching further past it: scale is left unchanged.
                if ((scaleBase >= maxScale && scaleChange > 0) || (scaleBase <= minScale && scaleChange < 0)) {
                    needRefresh = false;
                }
                else if (maxScale >= (scaleBase + scaleChange) && minScale <= (scaleBase + scaleChange)) {
                    // Multiplies scale by (1 + change). With scaleBase 1 and change 0.2, scale
                    // goes from baseScale to 1.2 times baseScale.
                    scale += scaleChange * scale;
                    if (scaleBase == maxScale && zoomListener != null) {
                    }
                    else if (scaleBase == minScale && zoomListener != null) {
                    }
                    needRefresh = true;
                }
                else if (maxScale < (scaleBase + scaleChange)) {
                    scale = baseScale * maxScale;
                    needRefresh  = true;
                    if (zoomListener != null) {
                    }
                }
                else if (minScale > (scaleBase + scaleChange)) {
                    scale = baseScale * minScale;
                    needRefresh  = true;
                    if (zoomListener != null) {
                    }
                }
                
                // Same edge handling as a one-finger drag, using the finger midpoint. Moving the
                // touch anchor while focus stays fixed zooms and pans around the bitmap point
                // under the previous midpoint.
                if (needRefresh) {
                    if (!canScrollX(touchX - x > 0)) {
                        focusX = touchX / scale + srcRect.left;
                        
                    } else {
                        touchX = x;
                    }
                    if (!canScrollY(touchY - y > 0)) {
                        focusY = touchY / scale + srcRect.top;
                    } else {
                        touchY = y;
                    }
                    invalidate();
                    touchX = x;
                    touchY = y;
                }
                
                // Updated even when scale was not changed, so each event measures only its own
                // change in distance.
                lastSpread = spread;
                break;
            }
        }
        return true;
    }
    
    /**
     * Layout changed
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once per bitmap: the first layout after setImageBitmap builds the rectangles, and
        // later layouts keep the current pan and zoom.
        if (srcRect == null && bitmap != null) {
            if (bitmap != null) {
                float viewRatio = (float) getWidth() / (float) (getHeight());
                imageRatio = (float) imageWidth / imageHeight / viewRatio;
            }
            srcRect = new Rect();
            dstRect = new Rect();
            baseScale = getWidth() / (float)(imageWidth);
            scale = baseScale;
            // Image taller than the view at fit-to-width: the window starts at the top and is one
            // view tall. For a 1000x2000 view and a 500x2000 image, imageRatio is 0.5 and bottom
            // is 1000, which is 2000 / scale 2.
            if (imageRatio < 1) {
                srcRect.left = 0;
                srcRect.top = 0;
                srcRect.right = imageWidth;
                srcRect.bottom = (int)(imageRatio * imageHeight);
            } 
            else {
                srcRect.left = 0;
                // Image shorter than the view: a negative top centres it vertically. For a
                // 1000x2000 view and a 1000x500 image, scale is 1, top is -750 and bottom is 1250.
                srcRect.top = -(int)((getHeight() - imageHeight * scale) / 2 / scale);
                srcRect.right = imageWidth;
                srcRect.bottom = imageHeight - srcRect.top;
            }
            
            // The destination always covers the whole view; zoom and pan come only from srcRect.
            dstRect.left = 0;
            dstRect.top = 0;
            dstRect.right = getWidth();
            dstRect.bottom = getHeight();
            
            // Sets anchors from which onDraw rebuilds the same window it was just given.
            centerImage();
        }
    }
    
    /**
     * resume the position of image
     */
    private void centerImage() {
        touchX = getWidth() / 2;
        touchY = getHeight() / 2;
        // Integer division truncates the centre before it is stored as a float.
        focusX = (srcRect.left + srcRect.right) / 2;
        focusY = (srcRect.top + srcRect.bottom) / 2;
    }
    
    private boolean canScrollX(boolean leftdefect) {
        // Allowed unless the last frame hit the left edge and the drag is not leftward, or hit the
        // right edge and the drag is leftward.
        return (!leftLimit || leftdefect) && (!rightLimit || !leftdefect);
    }
    
    private boolean canScrollY(boolean topdefect) {
        return (!topLimit || topdefect) && (!bottomLimit || !topdefect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared on each frame so the flags describe only the window just drawn.
        leftLimit = false;
        rightLimit = false;
        topLimit = false;
        bottomLimit =false;
        if (srcRect != null) {
            // Calculate the visible area of the bitmap
            srcRect.left = (int)(focusX - touchX / scale + 0.5);
            srcRect.top = (int)(focusY - touchY / scale + 0.5);
            srcRect.right = (int)(srcRect.left + getWidth() / scale + 0.5);
            srcRect.bottom = (int)(srcRect.top + getHeight() / scale + 0.5);
            
            // Keep image in the visible area
            if (srcRect.left * (srcRect.right - imageWidth) > 0) {
                if (srcRect.left < 0) {
                    // Zoomed out, the window is wider than the image, so aligning its right edge
                    // keeps the whole image visible. Zoomed in, for example image width 1000, view
                    // width 1000 and scale 2, a window of -100..400 shifts to 0..500.
                    if (scale < baseScale) {
                        srcRect.left -= (srcRect.right - imageWidth);
                        srcRect.right = imageWidth;
                        rightLimit = true;
                    }
                    else {
                        srcRect.right -= (srcRect.left);
                        srcRect.left = 0;
                        leftLimit = true;
                    }
                }
                else {
                    if (scale > baseScale) {
                        srcRect.left -= (srcRect.right - imageWidth);
                        srcRect.right = imageWidth;
                        rightLimit = true;
                    }
                    else {
                        srcRect.right -= (srcRect.left);
                        srcRect.left = 0;
                        leftLimit = true;
                    }
                }
                
            }
            if (srcRect.top * (srcRect.bottom - imageHeight) > 0) {
                if (srcRect.top > 0) {
                    // Vertically, the choice depends on whether the scaled image is taller than
                    // the view, rather than on comparing scale with baseScale.
                    if(!(imageHeight * scale > getHeight())) {
                        srcRect.bottom -= srcRect.top;
                        srcRect.top = 0;
                        topLimit = true;
                    }
                    else {
                        srcRect.top -= (srcRect.bottom - imageHeight);
                        srcRect.bottom = imageHeight;
                        bottomLimit = true;
                    }
                    
                }
                else {
                    if (imageHeight * scale > getHeight()) {
                        srcRect.bottom -= srcRect.top;
                        srcRect.top = 0;
                        topLimit = true;
                    }
                    else {
                        srcRect.top -= (srcRect.bottom - imageHeight);
                        srcRect.bottom = imageHeight;
                        bottomLimit = true;
                    }
                    
                }
            }
            // Maps the bitmap window onto the full view.
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
        else {
            super.onDraw(canvas);
        }
    }
}
