/*
 * Scratch-card image view: a cover bitmap, the source image stretched to the padded area with the
 * overlay drawn on top, is painted over the ImageView's own content, and finger strokes erase it
 * to transparency. Touch events draw a path with a DST_OUT paint onto the cover and post messages
 * to a Handler on this view, which reports the first stroke, counts cleared pixels in a centred
 * region and fades the cover once a threshold is passed. The cover is snapshotted on each finger
 * lift so a resize can restore the scratched state. setOverlayResource must be called before
 * setSourceBitmap, and release() recycles the bitmaps.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.prinofen.win.R;

/**
 * 照片揭秘控件
 */
public class VaporView extends ImageView implements Handler.Callback {

    /**
     * Stroke since ACTION_DOWN; each move redraws the whole path, and it is reset on finger lift.
     */
    private Path strokePath;
    private Handler handler;
    private Paint bitmapPaint;
    private Paint erasePaint;
    private Bitmap sourceBitmap;        // 用于被刮的图
    private Bitmap overlayBitmap;       // 覆盖层图片
    private Bitmap vaporBitmap;         // 刮开后的图，即当前视图图片
    private Bitmap snapshotBitmap;      // 上一次刮开图
    /**
     * Draws into vaporBitmap; replaced whenever the cover is rebuilt.
     */
    private Canvas vaporCanvas;
    /**
     * Told to stop intercepting touches when a stroke starts.
     */
    private ViewGroup parentGroup;
    private VaporCallback listener;
    /**
     * Where the cover is drawn in view coordinates, offset by the padding.
     */
    private Rect drawRect;
    private PathMeasure pathMeasure;
    /**
     * Buffer for the cleared-pixel count, sized viewWidth × viewHeight in onSizeChanged.
     */
    private int[] pixels;

    /**
     * Number of stepDistance lengths the current path had at the last check.
     */
    private int lastStep;
    private int viewWidth;
    private int viewHeight;
    private int scaledWidth;                // 检测区域的宽度
    private int scaledHeight;               // 检测区域的高度
    private float scale = 0.7f;             // 检测区域缩放比例
    private int strokeWidth = 30;           // 刮除线尺寸
    private int stepDistance = 400;         // 触发检测的刮除步长（按屏幕密度调整）
    private int clearThreshold;             // 刮除区域阈值
    /**
     * Transparent entries found by the last check.
     */
    private int clearedCount;
    /**
     * Copies of the padding, used by rebuildVapor for the cover size and drawRect.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean touchEnabled = false;     // 控件是否可运行刮除操作
    private boolean strokeStarted = false;    // 是否已开始刮除动作
    private boolean finished = false;         // 是否已完成刮除
    private boolean visible = true;            // 控件是否显示
    private boolean hasSourceBitmap = false;   // 控件是否已设置源图片
    private boolean showText = false;          // 是否显示文字
    /**
     * Passed to setTextSize, so it is in pixels.
     */
    private final int textSize = 24;
    private Paint textPaint;

    private String topText;     // 顶部文字
    private String middleText;  // 中间文字（带尾缀）
    private String bottomText;  // 底部文字
    private String suffixText;  // 中间文字的尾缀
    /**
     * Middle and bottom text joined by a space and trimmed; drawn on the lower text line.
     */
    private String combinedText; // 最终显示的文字

    /**
     * 回调接口
     */
    public interface VaporCallback {

        /**  刮除动作开始 */
        public void onScratchStart();

        /** 刮除完成 */
        public void onScratchFinish();
    }

    public VaporView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VaporView(Context context) {
        super(context);
        init();
    }

    private void init() {
        suffixText = getResources().getString(R.string.mf_info_base_age_iu);
        strokeWidth = (int) getResources().getDimension(R.dimen.px_to_dip_40);
        // e.g. density 2.0 gives 800 px of path per check step.
        stepDistance = (int) (stepDistance * getResources().getDisplayMetrics().density);

        strokePath = new Path();
        pathMeasure = new PathMeasure();
        // The view is the handler's callback; message 0 reports the stroke start, 1 runs the
        // cleared-pixel check, 2 advances the fade.
        handler = new Handler(this);
        bitmapPaint = new Paint();      //全局画笔

        // 用于操作刮取覆盖层的画笔
        erasePaint = new Paint();
        erasePaint.setStrokeWidth(strokeWidth);
        // DST_OUT clears the destination wherever the stroke paints, leaving transparent pixels in
        // the cover.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);

        // 文字信息画笔
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        drawRect = new Rect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        scaledWidth = (int) (viewWidth * scale);
        scaledHeight = (int) (viewHeight * scale);
        // Only a scaledWidth × scaledHeight block of this buffer is filled by the check; the other
        // entries stay 0 and count as transparent.
        pixels = new int[viewWidth * viewHeight];
        // With scale 0.7 the factor is 0.343 + 0.51 = 0.853. For a 100×100 view the check fills
        // 70×70 = 4900 entries and 5100 stay 0, so the threshold of 8530 is passed when more than
        // 3430 of the 4900, i.e. 70% of the centred block, are transparent.
        clearThreshold = (int) (viewWidth * viewHeight * (Math.pow(scale, 3) + (1 - Math.pow(scale, 2))));
        // Before a source is set there is nothing to rebuild; setSourceBitmap builds the cover
        // itself.
        if (hasSourceBitmap) {
            rebuildVapor();
        }
    }

    /**
     * True makes rebuildVapor build a fresh cover instead of restoring snapshotBitmap; set by
     * reset() and setSourceBitmap(), cleared after a fresh build.
     */
    private boolean needsRebuild = false;

    /**
     * 重置控件
     */
    public final void reset() {
        // No rebuild happens here; the fresh cover is built on the next size change or
        // setSourceBitmap call.
        needsRebuild = true;
        setVisible(true);
        touchEnabled = true;
        strokeStarted = false;
        finished = false;
        // The snapshot is dropped so a rebuild cannot restore the old scratches.
        if (snapshotBitmap != null) {
            snapshotBitmap.isRecycled();
            snapshotBitmap = null;
        }
        invalidate();
    }

    /**
     * 描述：设置文字
     * @param top 顶部文字
     * @param middle 中间文字
     * @param bottom 底部文字
     */
    public final void setText(String top, String middle, String bottom) {
        // Null and empty text both become "".
        if (top == null || top.length() <= 0) {
            topText = "";
        } else {
            topText = top;
        }
        if (middle == null || middle.length() <= 0) {
            middleText = "";
        } else {
            // The suffix is appended only to non-empty middle text.
            middleText = middle + suffixText;
        }
        if (bottom == null || bottom.length() <= 0) {
            bottomText = "";
        } else {
            bottomText = bottom;
        }
        // e.g. empty middle and bottom "B" give " B", trimmed to "B"; all empty gives "".
        combinedText = (middleText + " " + bottomText).trim();
        invalidate();
    }

    /**
     * 描述：重建vapor
     */
    private void rebuildVapor() {
        // Restore path: a snapshot from the last finger lift exists and no fresh build was
        // requested.
        if (snapshotBitmap != null && !needsRebuild) {
            vaporBitmap = snapshotBitmap.copy(Bitmap.Config.ARGB_8888, true);
            int targetWidth = viewWidth - paddingLeft - paddingRight;
            int targetHeight = viewHeight - paddingTop - paddingBottom;
            // Rescaled only when the padded area is positive and differs from the snapshot size,
            // as after a size change.
            if (targetWidth > 0 && targetHeight > 0
                    && (vaporBitmap.getWidth() != targetWidth || vaporBitmap.getHeight() != targetHeight)) {
                vaporBitmap = Bitmap.createScaledBitmap(vaporBitmap, targetWidth, targetHeight, true);
            }
            drawRect = new Rect(paddingLeft, paddingTop, paddingLeft + vaporBitmap.getWidth(), paddingTop + vaporBitmap.getHeight());
            vaporCanvas = new Canvas(vaporBitmap);
            vaporCanvas.drawColor(Color.TRANSPARENT);
        } else {
            // A zero-sized view cannot hold a bitmap, so the cover is hidden and touch is turned
            // off; needsRebuild stays true so onSizeChanged builds it later.
            if (viewWidth <= 0 || viewHeight <= 0) {
                touchEnabled = false;
                visible = false;
                return;
            }

            // The cover fills the view minus padding.
            vaporBitmap = Bitmap.createBitmap(viewWidth - paddingLeft - paddingRight, viewHeight - paddingTop - paddingBottom, Bitmap.Config.ARGB_8888);
            if (null != sourceBitmap) {
                int sBmpWidth = sourceBitmap.getWidth();
                int sBmpHeight = sourceBitmap.getHeight();
                // overlayBitmap is read without a null check, so setOverlayResource must have run
                // first.
                int sFrontWidth = overlayBitmap.getWidth();
                int sFrontHeight = overlayBitmap.getHeight();
                vaporCanvas = new Canvas(vaporBitmap);
                vaporCanvas.drawColor(Color.TRANSPARENT);
                drawRect = new Rect(paddingLeft, paddingTop, paddingLeft + vaporBitmap.getWidth(), paddingTop + vaporBitmap.getHeight());
                Matrix wMatrix = new Matrix();
                // Each bitmap gets its own matrix so both stretch to fill the cover exactly, e.g.
                // a 200×100 overlay on a 400×400 cover scales by 2 and 4.
                wMatrix.setScale((vaporBitmap.getWidth() * 1.0f) / sFrontWidth, vaporBitmap.getHeight() * 1.0f / sFrontHeight);
                Matrix bMatrix = new Matrix();
                bMatrix.setScale((vaporBitmap.getWidth() * 1.0f) / sBmpWidth, (vaporBitmap.getHeight() * 1.0f) / sBmpHeight);
                // Source first, then the overlay on top; strokes later erase both.
                vaporCanvas.drawBitmap(sourceBitmap, bMatrix, null);
                vaporCanvas.drawBitmap(overlayBitmap, wMatrix, null);
            } else {
                // With no source the cover stays hidden and untouchable.
                touchEnabled = false;
                visible = false;
            }

            needsRebuild = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("zy", "vapor onlayout");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Stored before the super call so rebuildVapor can size the cover from them.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        super.setPadding(left, top, right, bottom);
    }

    /**
     * 描述：设置父控件，刮除时阻止其拦截触摸事件
     */
    public final void setParentGroup(ViewGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    /**
     * 描述：设置覆盖层图片
     * @param mResId 图片资源ID
     */
    public final void setOverlayResource(int mResId) {
        // Must come before setSourceBitmap, whose rebuild reads the overlay size.
        overlayBitmap = BitmapFactory.decodeResource(getResources(), mResId);
    }

    /**
     * 描述：设置当前图片
     */
    public final void setSourceBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps throw NullPointerException before any state changes.
        if (null == bitmap || bitmap.isRecycled()) {
            throw new NullPointerException("bitmap is null");
        }
        needsRebuild = true;
        if (null != sourceBitmap) {
            sourceBitmap.isRecycled();
        }
        sourceBitmap = bitmap;
        // If the view is not sized yet, the rebuild returns early; hasSourceBitmap and visible are
        // then set anyway, so onSizeChanged rebuilds with this source.
        rebuildVapor();
        hasSourceBitmap = true;
        visible = true;
        invalidate();
    }

    public final void setCallback(VaporCallback callback) {
        listener = callback;
    }

    /**
     * 描述：需要根据状态来设置是否允许可操作
     * @param enabled true允许，false不允许
     */
    public final void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * 描述：设置是否显示
     * @param visi true显示，false隐藏
     */
    public final void setVisible(boolean visi) {
        // Only a real change repaints; showing again restores full alpha after a fade.
        if (visible != visi) {
            visible = visi;
            if (visi) {
                bitmapPaint.setAlpha(255);
            }
            invalidate();
        }
    }

    /**
     * 设置是否描画文字
     */
    public final void setShowText(boolean show) {
        showText = show;
        invalidate();
    }

    /**
     * 描述：揭秘开始后渐渐消失
     */
    public final void startFade() {
        // Starts the fade chain only while the cover is visible.
        if (visible) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // super.onDraw paints the ImageView's content first; the cover goes over it, so erased
        // pixels show that content.
        if (hasSourceBitmap && visible && drawRect != null) {
            canvas.drawBitmap(vaporBitmap, null, drawRect, bitmapPaint);
        }
        if (showText) {
            if (topText != null) {
                // Text baselines sit 42 px and 12 px above the bottom, 12 px from the left.
                canvas.drawText(topText, 12, viewHeight - 42, textPaint);
            }
            // setText assigns middleText and combinedText together, so the check covers both.
            if (middleText != null) {
                canvas.drawText(combinedText, 12, viewHeight - 12, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // With scratching off or the cover hidden, ImageView handles the event as usual.
        if (touchEnabled && visible) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastStep = 0;
                    strokePath.reset();
                    strokePath.moveTo(x, y);
                    if (parentGroup != null) {
                        // Keeps a scrolling parent from taking over the gesture mid-stroke.
                        parentGroup.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    strokePath.lineTo(x, y);
                    // The whole path since ACTION_DOWN is redrawn on each move, clearing it to
                    // transparency.
                    vaporCanvas.drawPath(strokePath, erasePaint);
                    break;
                case MotionEvent.ACTION_UP:
                    // 保存当前刮开后的图片，重建时使用
                    snapshotBitmap = vaporBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    strokePath.reset();
                    break;
            }
            // After ACTION_UP the path was reset, so its length and step are 0 here.
            pathMeasure.setPath(strokePath, false);
            float pathLength = pathMeasure.getLength();
            // The cast applies to pathLength before dividing, e.g. a 1700 px path with
            // stepDistance 800 gives step 2.
            int step = (int) pathLength / stepDistance;

            // The first stroke of positive length posts message 0 once; reset() allows it again.
            if (!strokeStarted && pathLength > 0) {
                handler.sendEmptyMessage(0);
                strokeStarted = true;
            }
            // A check is posted each time the path passes another multiple of stepDistance, and on
            // every lift.
            if (event.getAction() == MotionEvent.ACTION_UP || step > lastStep) {
                handler.sendEmptyMessage(1);
                lastStep = step;
            }
            postInvalidate();
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                if (listener != null) {
                    listener.onScratchStart();
                    // Sizes are refreshed only when a listener is set.
                    viewWidth = getWidth();
                    viewHeight = getHeight();
                }
                break;
            }
            case 1: {
                clearedCount = 0;
                // Reads the centred block, e.g. starting at (15,15) in a 100×100 view, into pixels
                // with row stride viewWidth; entries outside the block stay 0 and are counted too.
                vaporBitmap.getPixels(pixels, 0, viewWidth, (viewWidth - scaledWidth) / 2, (viewHeight - scaledHeight) / 2, scaledWidth, scaledHeight);
                for (int pixel : pixels) {
                    if (Color.alpha(pixel) == 0) {
                        clearedCount++;
                    }
                }
                // finished stops repeat callbacks and repeat fades after the first pass over the
                // threshold.
                if (clearedCount > clearThreshold && !finished) {
                    if (listener != null) {
                        listener.onScratchFinish();
                        // The snapshot is dropped only when a listener was called.
                        if (snapshotBitmap != null) {
                            snapshotBitmap.isRecycled();
                            snapshotBitmap = null;
                        }
                    }
                    startFade();
                    finished = true;
                }
                break;
            }
            case 2: {
                // Alpha 255 falls by 50 per message, 150 ms apart after the first, through 205,
                // 155, 105, 55 and 5; the next message finds 5, sets 0 and hides the cover.
                boolean fading = false;
                if (bitmapPaint != null) {
                    int currentAlpha = bitmapPaint.getAlpha();
                    if (currentAlpha > 50) {
                        fading = true;
                        bitmapPaint.setAlpha(currentAlpha - 50);
                    } else {
                        bitmapPaint.setAlpha(0);
                    }
                }
                if (fading) {
                    handler.sendEmptyMessageDelayed(2, 150);
                } else {
                    setVisible(false);
                }
                invalidate();
                break;
            }
        }
        // Every message is reported as handled.
        return true;
    }

    /**
     * Recycles the cover, source and snapshot bitmaps and drops the pixel buffer; overlayBitmap is
     * left as it is.
     */
    public final void release() {
        if (vaporBitmap != null) {
            vaporBitmap.recycle();
            vaporBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        pixels = null;
        if (snapshotBitmap != null) {
            snapshotBitmap.recycle();
            snapshotBitmap = null;
        }
    }
}
