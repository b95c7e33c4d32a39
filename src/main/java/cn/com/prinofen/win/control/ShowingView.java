/*
 * Shows four VaporView cards that the user picks from and scratches, moving them between a 2x2
 * start grid and a layout with one enlarged centre slot above three small bottom slots. Each card
 * is tagged with an AnimPoint that holds its logical centre and scale. animateVapor moves a card
 * from that point to a target slot and, through the handler, posts setPhase shortly after the move
 * starts and setState shortly after it ends; these switch the guide path, hints, buttons and touch
 * handling. The next, left, right and try buttons are inflated but laid out, drawn and hit-tested
 * by this view, and their taps reach the WipeListener. A count of used chances, capped at 5, is
 * loaded and saved through ImageUtils; when none are left, a background thread counts down to the
 * next restore time and posts the restore message.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.control.animation.FlipAnimation;
import cn.com.prinofen.win.fragment.WipeFriendsFragment;
import cn.com.prinofen.win.fragment.WipeFriendsFragment.FriendItem;
import cn.com.prinofen.win.models.City;
import cn.com.prinofen.win.utils.AddressUtils;
import cn.com.prinofen.win.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements Runnable so the view itself is the body of the countdown thread, and VaporCallback so
 * the cards can report when scratching starts and finishes.
 */
public class ShowingView extends RelativeLayout implements View.OnClickListener, VaporView.VaporCallback, Runnable {

    /**
     * The four phase codes are shared by state and phase; they travel boxed as Byte in handler
     * messages and are unboxed in handleMessage.
     */
    private final byte stateStart = 1;

    private final byte stateDrag = 2;

    private final byte stateSettle = 3;

    private final byte stateWin = 4;

    /**
     * Committed state, changed only by setState; it starts at 0, which matches no code, so the
     * first setState with any code takes effect.
     */
    byte state = 0;

    private Handler handler;

    boolean laidOut = false;

    /**
     * Visual phase, read by onDraw and by the settle branch of onTouchEvent; setPhase moves it
     * early when a move starts, and setState later aligns it with state.
     */
    byte phase = stateStart;

    private OnTouchListener invisibleTouchListener;

    private Bitmap handBitmap;

    /**
     * Indexed like vapors; each point is also the tag of the card with the same index.
     */
    private AnimPoint[] points;

    /**
     * Scales are relative to vaporHeight; onLayout replaces the selected and dimmed values with
     * slot size divided by vaporHeight, so a scaled card fills its slot outline.
     */
    private float selectedScale = 1.6f;

    private float dimmedScale = 0.5f;

    private float normalScale = 1.0f;

    private VaporView[] vapors;

    /**
     * True until the first pick of a round: the first pick spreads all four cards, later picks
     * only swap two cards.
     */
    private boolean canSelect = true;

    /**
     * Replaced in initViews by 42.5% of the screen width; cards are square.
     */
    private int vaporWidth = 120;

    private int vaporHeight = 120;

    /**
     * Two density-independent pixels, e.g. 4 px at density 2, added around each slot outline.
     */
    int strokeOffset;

    /**
     * Start grid, clockwise from top left: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
     */
    Slot[] slots = new Slot[] {
            new Slot(), new Slot(), new Slot(), new Slot()
    };

    /**
     * Index 0 is the large centre slot for the picked card; 1 to 3 form a row below pathY for the
     * dimmed cards.
     */
    Slot[] bottomSlots = new Slot[] {
            new Slot(), new Slot(), new Slot(), new Slot()
    };

    /**
     * -1 means no pick yet; onClick sets it after starting the move animations, so it already
     * names the new pick when setState runs.
     */
    private int selectedIndex = -1;

    Paint textPaint;

    Paint countPaint;

    /**
     * 计时开始时间
     */
    long elapsedBase;

    /**
     * 开始计时时的SystemClock.elapsedRealTime
     */
    long resumeRealtime;

    /**
     * 显示剩余次数
     */
    boolean showCountdown = true;

    /**
     * 显示按钮
     */
    boolean showButtons = true;

    /**
     * 是否正在倒计时（此时处于等待下次机会状态）
     */
    boolean timedOut = false;

    ChanceListener chanceListener;

    Button nextButton, leftButton, rightButton, tryButton;

    /**
     * Layout and hit rectangles for the hand-placed buttons, plus bounds for the dim overlay; all
     * are filled in the first layout.
     */
    Rect tryRect, nextRect, leftRect, rightRect, bounds;

    boolean showHint = true;

    /**
     * Set by beginLead and cleared by resetWipe; onLayout reads it to start moveLeadToCenter.
     */
    boolean leadPending = false;

    boolean showPath = true;

    boolean resetPending = false;

    int sideSlotSize = 0, centerSlotSize = 0;

    private int viewWidth, viewHeight;

    /**
     * Chances used so far; cards can be picked only while this is below 5, and onDraw shows 5 -
     * chances as the remaining count.
     */
    int chances;

    int messageY;

    int textSize;

    /**
     * timeText starts empty and is filled by updateTimeText on the countdown thread.
     */
    String labelRemain = "\u8fd8\u5269", labelChances = "\u6b21\u673a\u4f1a", labelNext = "\u8ddd\u79bb\u4e0b\u6b21",
            labelWipe = "\u8e6d\u4e00\u8e6d\uff0c\u53d1\u73b0\u7f18\u5206",
            labelPick = "\u8bf7\u9009\u62e9\u4e00\u4f4d\u4e2d\u610f\u7684TA", timeText = "";

    WipeListener wipeListener;

    /**
     * Geometry filled in the first onLayout; every value is zero until then, so any slot target
     * used earlier is 0.
     */
    int pathY, leftX, marginX, topGap, gapHeight, bottomLimit, hintY, bottomY;

    /**
     * Runs this view's run method; it is started only by updateChances when all chances are used,
     * and only if no earlier thread is alive.
     */
    Thread countdownThread;

    /**
     * Remaining wait in milliseconds, counted down by run; a value of 0 makes the next run
     * recompute it.
     */
    long countdownMillis;

    /**
     * Formats a duration as hours, minutes and seconds; with the GMT zone a duration read as an
     * instant carries no offset, e.g. 9000000 formats as 02 : 30 : 00.
     */
    SimpleDateFormat timeFormat;

    Date timeDate;

    int counter = 0;

    /**
     * True below API level 11; then card scales are passed to animations relative to the current
     * scale, and cards are resized with layout after each move.
     */
    private boolean legacySdk = false;

    Paint slotPaint, dimPaint, dashPaint;

    Path wavePath;

    /**
     * Items from bindItems; card i shows candidates.get(i), and the left and right buttons report
     * the item at selectedIndex.
     */
    ArrayList<FriendItem> candidates;

    public interface ChanceListener {
    }

    /**
     * Receives taps on the hand-drawn buttons; onLeft and onRight get the friend item of the
     * current pick.
     */
    public interface WipeListener {
        public void onNext();

        public void onLeft(FriendItem item);

        public void onRight(FriendItem item);

        public void onTry();
    }

    /**
     * Logical position and scale of one card, kept apart from the view's own translation so each
     * move can be computed as a delta; index ties it to slots and vapors.
     */
    final class AnimPoint {
        final int index;

        int centerX, centerY;

        /**
         * Absolute scale; callers set it before a move starts, while the centre is updated only
         * when the move ends.
         */
        float scale = normalScale;

        public AnimPoint(int index) {
            this.index = index;
        }

        /**
         * Reads the card's current layout centre; used only in the first layout, when all four
         * cards share the parent centre.
         */
        public final void syncWithView(View vapor) {
            centerX = vapor.getLeft() + (vapor.getWidth() >> 1);
            centerY = vapor.getTop() + (vapor.getHeight() >> 1);
        }

        /**
         * Snaps the record back to its grid slot at normal scale without animating; the caller
         * must lay out the view itself.
         */
        public final void resetToSlot() {
            centerX = slots[index].centerX;
            centerY = slots[index].centerY;
            scale = normalScale;
        }
    }

    public ShowingView(Context context) {
        super(context);
        initViews();
    }

    public ShowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Builds the paints, the four cards, the four buttons and the handler; this runs before any
     * layout, so geometry that depends on size is left for onLayout.
     */
    private void initViews() {
        setBackgroundColor(Color.TRANSPARENT);

        timeFormat = new SimpleDateFormat("HH : mm : ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        timeDate = new Date();

        invisibleTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        };

        tryRect = new Rect();
        nextRect = new Rect();
        leftRect = new Rect();
        rightRect = new Rect();
        bounds = new Rect();

        Resources res = getResources();

        handBitmap = BitmapFactory.decodeResource(res, R.drawable.wipe_hand);
        textSize = (int) res.getDimension(R.dimen.px_to_dip_24);
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Card side is 42.5% of the screen width, e.g. 425 px on a 1000 px screen, whatever the
        // size of this view.
        vaporWidth = (int) (metrics.widthPixels * 0.425);
        vaporHeight = vaporWidth;
        strokeOffset = (int) (2 * metrics.density);

        dashPaint = new Paint();
        dashPaint.setStyle(Style.STROKE);
        dashPaint.setColor(0xFFDDDDDD);
        dashPaint.setStrokeWidth(1);
        // Dashes and gaps of 4 px with phase 1, used for the dashed guide line.
        dashPaint.setPathEffect(new DashPathEffect(new float[] {
                4, 4, 4, 4
        }, 1));
        wavePath = new Path();

        countPaint = new Paint();
        countPaint.setStyle(Style.STROKE);
        countPaint.setColor(0xffee3c3e);
        countPaint.setTextSize((int) res.getDimension(R.dimen.px_to_dip_26));
        countPaint.setTextAlign(Align.CENTER);
        countPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setStyle(Style.STROKE);
        textPaint.setColor(0xff46484b);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setAntiAlias(true);

        slotPaint = new Paint();
        slotPaint.setStyle(Style.STROKE);
        slotPaint.setColor(0xFFDDDDDD);
        slotPaint.setStrokeWidth(2);

        dimPaint = new Paint();
        dimPaint.setStyle(Style.FILL);
        dimPaint.setColor(0xccffffff);

        vapors = new VaporView[4];

        points = new AnimPoint[4];
        points[0] = new AnimPoint(0);
        points[1] = new AnimPoint(1);
        points[2] = new AnimPoint(2);
        points[3] = new AnimPoint(3);

        // Each card is tagged with its AnimPoint, gets one of four overlay colours, sends clicks
        // to onClick and scratch events to onScratchStart and onScratchFinish.
        vapors[0] = new VaporView(getContext());
        vapors[1] = new VaporView(getContext());
        vapors[2] = new VaporView(getContext());
        vapors[3] = new VaporView(getContext());
        vapors[0].setTag(points[0]);
        vapors[1].setTag(points[1]);
        vapors[2].setTag(points[2]);
        vapors[3].setTag(points[3]);
        vapors[0].setOverlayResource(R.drawable.wipe_vapor_green);
        vapors[1].setOverlayResource(R.drawable.wipe_vapor_red);
        vapors[2].setOverlayResource(R.drawable.wipe_vapor_blue);
        vapors[3].setOverlayResource(R.drawable.wipe_vapor_yellow);
        vapors[0].setOnClickListener(this);
        vapors[1].setOnClickListener(this);
        vapors[2].setOnClickListener(this);
        vapors[3].setOnClickListener(this);
        vapors[0].setCallback(this);
        vapors[1].setCallback(this);
        vapors[2].setCallback(this);
        vapors[3].setCallback(this);
        vapors[0].setBackgroundResource(R.drawable.wipe_photo_bg);
        vapors[1].setBackgroundResource(R.drawable.wipe_photo_bg);
        vapors[2].setBackgroundResource(R.drawable.wipe_photo_bg);
        vapors[3].setBackgroundResource(R.drawable.wipe_photo_bg);

        // One shared params object stacks all four cards at the centre; the first layout copies
        // that centre into every AnimPoint, and bindItems then animates the cards out to the grid.
        RelativeLayout.LayoutParams centredParams = new RelativeLayout.LayoutParams(vaporWidth, vaporHeight);
        centredParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(vapors[0], centredParams);
        addView(vapors[1], centredParams);
        addView(vapors[2], centredParams);
        addView(vapors[3], centredParams);

        // The buttons are not added with addView here: onMeasure measures them, onLayout places
        // them, dispatchDraw paints them and onTouchEvent hit-tests their rectangles.
        nextButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.ui_wipe_btn, null);
        leftButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.ui_wipe_btn, null);
        rightButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.ui_wipe_btn, null);
        tryButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.ui_wipe_btn, null);

        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tryButton.setLayoutParams(btnParams);
        leftButton.setLayoutParams(btnParams);
        rightButton.setLayoutParams(btnParams);
        nextButton.setLayoutParams(btnParams);
        nextButton.setGravity(Gravity.CENTER);
        leftButton.setGravity(Gravity.CENTER);
        rightButton.setGravity(Gravity.CENTER);
        nextButton.setText(R.string.wipe_next_text);
        nextButton.setBackgroundResource(R.drawable.btn_wipe_next_bg);
        nextButton.setVisibility(View.INVISIBLE);
        leftButton.setText(R.string.wipe_left_text);
        leftButton.setBackgroundResource(R.drawable.btn_wipe_left_bg);
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setText(R.string.wipe_right_text);
        rightButton.setBackgroundResource(R.drawable.btn_wipe_right_bg);
        rightButton.setVisibility(View.INVISIBLE);
        tryButton.setText(R.string.wipe_try);
        tryButton.setBackgroundResource(R.drawable.btn_wipe_next_bg);
        tryButton.setVisibility(View.INVISIBLE);

        nextButton.setPadding(20, 12, 20, 12);
        leftButton.setPadding(20, 12, 20, 12);
        rightButton.setPadding(20, 12, 20, 12);
        tryButton.setPadding(60, 12, 60, 12);

        // Below API 11 the legacy flag selects relative scales and manual re-layout in the
        // animation and layout code.
        if ((Integer.valueOf(android.os.Build.VERSION.SDK).intValue()) < 11) {
            legacySdk = true;
        }

        // Main-thread dispatcher: 0 applies a phase and 1 a state, each with a Byte in obj; 2
        // replays a button tap through onClick; 4 is a timer that forwards to 3; 3 restores
        // chances; 5 shows left and right during the win state. Cases 0 to 3 first remove pending
        // copies of their own code, so a burst of one code runs once.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    removeMessages(0);
                    setPhase((Byte) msg.obj);
                    break;
                case 1:
                    removeMessages(1);
                    setState((Byte) msg.obj);
                    break;
                case 2:
                    removeMessages(2);
                    onClick((View) msg.obj);
                    break;
                case 4:
                    sendEmptyMessage(3);
                    break;
                case 3:// 恢复次机会
                    // Also removes a pending timer, since both the countdown thread and the
                    // setBaseTime timer lead here; a used count of 0 is saved before updateChances
                    // reloads the count and picks the text mode.
                    removeMessages(3);
                    removeMessages(4);
                    ToastUtil.showCatToast(getContext(), R.string.wipe_restore_chance, true);
                    ImageUtils.saveChances(getContext(), WipeFriendsFragment.spName, getElapsed(), 0);
                    updateChances();
                    invalidate();
                    break;
                case 5:// 引导动画开始后显示左右按钮
                    // Acts only if the state is still win after the 1200 ms delay.
                    if (state == stateWin) {
                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setVisibility(View.VISIBLE);
                        invalidate();
                    }
                default:
                    break;
                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The buttons get the same measure specs as this view, so each keeps its wrap-content size
        // for the rectangles computed in onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(tryButton, widthMeasureSpec, heightMeasureSpec);
        measureChild(nextButton, widthMeasureSpec, heightMeasureSpec);
        measureChild(leftButton, widthMeasureSpec, heightMeasureSpec);
        measureChild(rightButton, widthMeasureSpec, heightMeasureSpec);
    }

    public final void attachToGroup(ViewGroup parent) {
        vapors[0].setParentGroup(parent);
        vapors[1].setParentGroup(parent);
        vapors[2].setParentGroup(parent);
        vapors[3].setParentGroup(parent);
    }

    /**
     * Stops the cards, pending messages and the countdown thread; vapors and handler become null
     * afterwards, so bindItems, onClick and the other methods that use the cards must not be
     * called after this.
     */
    public final void release() {
        if (vapors != null) {
            vapors[0].release();
            vapors[1].release();
            vapors[2].release();
            vapors[3].release();
            vapors = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(1);
            handler = null;
        }

        // The interrupt wakes the sleep in run, which returns on InterruptedException.
        if (countdownThread != null && countdownThread.isAlive()) {
            countdownThread.interrupt();
            countdownThread = null;
        }
    }

    /**
     * Expects at least four items, and item i goes to card i. After a finished round (settle or
     * win) it first clears the pick and returns the cards to the grid: legacy devices snap them
     * with layout and enter the start state at once, while others animate with start as the next
     * state, so setState runs when the move ends.
     */
    public final void bindItems(ArrayList<FriendItem> items) {
        candidates = items;
        if (state == stateSettle || state == stateWin) {
            vapors[0].reset();
            vapors[1].reset();
            vapors[2].reset();
            vapors[3].reset();

            vapors[0].setTouchEnabled(false);
            vapors[1].setTouchEnabled(false);
            vapors[2].setTouchEnabled(false);
            vapors[3].setTouchEnabled(false);

            // The next pick is again a first pick that spreads all cards.
            selectedIndex = -1;
            canSelect = true;

            if (legacySdk) {
                points[0].resetToSlot();
                points[1].resetToSlot();
                points[2].resetToSlot();
                points[3].resetToSlot();
                setState(stateStart);

                for (int i = 0; i < 4; i++) {
                    AnimPoint p = (AnimPoint) vapors[i].getTag();
                    final int width = (int) (vaporWidth * p.scale);
                    final int height = (int) (vaporHeight * p.scale);
                    int x = p.centerX - (width >> 1);
                    int y = p.centerY - (height >> 1);
                    vapors[i].layout(x, y, x + width, y + height);
                }
                updateButtons();
            } else {
                // Phase is set now, so onDraw shows the grid outlines during the return move.
                phase = stateStart;
                nextButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                tryButton.setVisibility(View.INVISIBLE);

                for (int i = 0; i < 4; i++) {
                    animateVapor(vapors[i], slots[i].centerX, slots[i].centerY, 1.0f, stateStart);
                }
            }

            setVaporsSelectable(true);
            setVaporListeners(this);
        } else {
            // First bind or mid-round: cards animate from their recorded points to the grid.
            animateVapor(vapors[0], slots[0].centerX, slots[0].centerY, 1.0f, stateStart);
            animateVapor(vapors[1], slots[1].centerX, slots[1].centerY, 1.0f, stateStart);
            animateVapor(vapors[2], slots[2].centerX, slots[2].centerY, 1.0f, stateStart);
            animateVapor(vapors[3], slots[3].centerX, slots[3].centerY, 1.0f, stateStart);
            setVaporsSelectable(true);
        }

        // The loop reads items.get(0) to items.get(3) and throws if fewer than four items are
        // given.
        for (int i = 0; i < 4; i++) {
            Log.d("czj", "------------->list-size:" + items.size());
            City city = AddressUtils.getCityByCode(items.get(i).user.getCity(), getContext());
            if (city != null) {
                // A province id above 4 shows the city's parent, otherwise the city's own name;
                // with no matching city the place is passed as null.
                if (city.getProvinceId() > 4) {
                    vapors[i].setText(items.get(i).user.getNickname(), items.get(i).user.getAge(),
                            city.getParent());
                } else {
                    vapors[i].setText(items.get(i).user.getNickname(), items.get(i).user.getAge(),
                            city.getName());
                }
            } else {
                vapors[i].setText(items.get(i).user.getNickname(), items.get(i).user.getAge(), null);
            }

            vapors[i].setImageBitmap(items.get(i).avatar);
            vapors[i].setSourceBitmap(items.get(i).roundAvatar);
            vapors[i].setVisibility(View.VISIBLE);
            // Clearing the background also drops the lead frames that moveLeadToCenter set on card
            // 3.
            vapors[i].setBackgroundDrawable(null);
        }

        tryButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Press flags are set on ACTION_DOWN inside a button rectangle and cleared when the pointer
     * leaves it; a tap counts only on ACTION_UP inside the same rectangle.
     */
    boolean tryPressed, nextPressed, leftPressed, rightPressed, ready = true;

    /**
     * Switches the phase to win at once, which shows the try button; the card move waits for the
     * next changed layout, where onLayout sees leadPending and calls moveLeadToCenter.
     */
    public final void beginLead() {
        leadPending = true;
        setPhase(stateWin);
    }

    /**
     * Frame animation taken from card 3's background for the lead; null when no lead is running.
     */
    AnimationDrawable leadAnimation;

    /**
     * Stopping and dropping leadAnimation keeps setState and relayoutVapors from starting it
     * again.
     */
    public final void resetWipe() {
        leadPending = false;
        showPath = true;
        showHint = true;

        if (leadAnimation != null) {
            leadAnimation.stop();
            leadAnimation = null;
        }
    }

    /**
     * Stores a base duration and the current elapsedRealtime so getElapsed can add the time since;
     * also schedules message 4, which leads to message 3, after computeCountdown, unless one is
     * already pending.
     */
    public final void setBaseTime(long elapsedRealtime) {
        this.elapsedBase = elapsedRealtime;
        this.resumeRealtime = SystemClock.elapsedRealtime();
        if (!handler.hasMessages(4)) {
            handler.sendEmptyMessageDelayed(4, computeCountdown());
        }
    }

    /**
     * 上次使用时的累计时间长度（毫秒），未设置时返回0
     */
    private long getElapsed() {
        // E.g. base 1000 set at realtime 5000 and read at realtime 8000 gives 1000 + 3000 = 4000;
        // a base of 0 counts as unset and yields 0.
        return (elapsedBase != 0) ? (elapsedBase + (SystemClock.elapsedRealtime() - resumeRealtime))
                : 0;
    }

    /**
     * Lead demo: card 3 gets the lead frames as its background and moves to the centre slot at
     * selected scale with win as the next state, and the other three cards are hidden.
     */
    private void moveLeadToCenter() {
        for (int i = 0; i < 4; i++) {
            final AnimPoint p = (AnimPoint) vapors[i].getTag();
            if (i == 3) {
                vapors[i].setBackgroundResource(R.anim.wipe_lead);
                leadAnimation = (AnimationDrawable) vapors[i].getBackground();
                final float targetScale = legacySdk ? (selectedScale / p.scale) : selectedScale;
                p.scale = selectedScale;
                animateVapor(vapors[i], bottomSlots[0].centerX, bottomSlots[0].centerY, targetScale,
                        stateWin);
            } else {
                vapors[i].setVisibility(View.INVISIBLE);
            }
        }

        super.setOnClickListener(null);
    }

    /**
     * Handles button taps, which onTouchEvent replays through message 2, and card clicks. A button
     * tap only forwards to the listener; left and right read candidates at selectedIndex, so they
     * need a pick. A card click counts only while fewer than 5 chances are used and the card is
     * not already the pick.
     */
    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            if (wipeListener != null) {
                wipeListener.onNext();
            }
        } else if (v == leftButton) {
            if (wipeListener != null) {
                wipeListener.onLeft(candidates.get(selectedIndex));
            }
        } else if (v == rightButton) {
            if (wipeListener != null) {
                wipeListener.onRight(candidates.get(selectedIndex));
            }
        } else if (v == tryButton) {
            if (wipeListener != null) {
                wipeListener.onTry();
            }
        } else if (chances < 5) {
            AnimPoint animPointV = (AnimPoint) v.getTag();
            final int index = animPointV.index;
            Log.e("zy", "mIndex=" + selectedIndex + "  clickIndex=" + index);
            if (index != selectedIndex) {
                setVaporListeners(null);// 点完发消息之前大家都不可点
                showCountdown = false;
                timedOut = false;
                invalidate();

                setVaporListeners(null);
                if (canSelect) {
                    setVaporsSelectable(false);
                    canSelect = false;

                    // First pick: the clicked card goes to the centre slot at selected scale and
                    // the others fill bottom slots 1 to 3 in card order, e.g. clicking card 1
                    // sends cards 0, 2 and 3 to bottom slots 1, 2 and 3.
                    int dimIndex = 1;

                    for (VaporView vapor : vapors) {
                        AnimPoint animPointVapor = (AnimPoint) vapor.getTag();
                        final int currtIndex = animPointVapor.index;
                        float oldScale = animPointVapor.scale;
                        Log.e("zhang", "oldScale=" + oldScale + "  index=" + currtIndex
                                + " clickindex=" + index + " animPointV=" + animPointVapor);
                        if (index != currtIndex) {
                            animPointVapor.scale = dimmedScale;

                            float dimmedTarget = dimmedScale;
                            // Legacy animations scale relative to the size already applied by
                            // layout, e.g. a card at selected 2.08 that becomes dimmed 0.66 gets
                            // 0.66 / 2.08, about 0.32.
                            if (legacySdk) {
                                dimmedTarget = dimmedScale / oldScale;
                            }
                            Log.e("zhang", "toXOrY=" + dimmedTarget + "  index=" + currtIndex);
                            animateVapor(vapor, bottomSlots[dimIndex].centerX,
                                    bottomSlots[dimIndex].centerY, dimmedTarget, stateDrag);
                            dimIndex++;
                        } else {
                            animPointVapor.scale = selectedScale;
                            float selectedTarget = selectedScale;
                            if (legacySdk) {
                                selectedTarget = selectedScale / oldScale;
                            }
                            animateVapor(vapor, bottomSlots[0].centerX, bottomSlots[0].centerY,
                                    selectedTarget, stateDrag);
                        }
                    }
                } else {
                    // A later pick swaps two cards: the old pick moves to the clicked card's
                    // bottom slot at dimmed scale, and the clicked card takes the centre slot,
                    // e.g. old pick 0 and a click on card 2 in bottom slot 2 trade places.
                    vapors[selectedIndex].setTouchEnabled(false);
                    AnimPoint p = (AnimPoint) vapors[selectedIndex].getTag();
                    float dimmedTarget = dimmedScale;
                    if (legacySdk) {
                        dimmedTarget = dimmedScale / p.scale;
                    }
                    p.scale = dimmedScale;
                    animateVapor(vapors[selectedIndex], animPointV.centerX, animPointV.centerY,
                            dimmedTarget, stateDrag);

                    float selectedTarget = selectedScale;
                    if (legacySdk) {
                        selectedTarget = selectedScale / animPointV.scale;
                    }
                    animPointV.scale = selectedScale;
                    animateVapor(v, bottomSlots[0].centerX, bottomSlots[0].centerY, selectedTarget, stateDrag);
                }
                selectedIndex = index;
            }
        }
    }

    /**
     * Moves a card by the difference between the target and its recorded centre, because
     * translationXBy adds to the current translation, and sets the given scale. Start posts
     * message 0 and end posts message 1, each 80 ms later and only if none with that code is
     * pending, so four cards moved together produce one setPhase and one setState with nextState.
     */
    private void animateVapor(View v, final int toX, final int toY, float scale,
            final byte nextState) {
        final View vapor = v;
        final AnimPoint point = (AnimPoint) v.getTag();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(vapor).translationXBy(toX - point.centerX).translationYBy(toY - point.centerY)
                .scaleX(scale).scaleY(scale).setListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                        if (handler != null && !handler.hasMessages(0)) {
                            handler.sendMessageDelayed(handler.obtainMessage(0, nextState), 80);
                        }
                    }

                    @Override
                    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        // Records the target as the card's new centre; the next move computes its
                        // delta from here.
                        AnimPoint animPoint = (AnimPoint) vapor.getTag();
                        animPoint.centerX = toX;
                        animPoint.centerY = toY;
                        vapor.clearAnimation();
                        // Legacy devices get a real layout at the new size around the target
                        // centre, e.g. scale 0.66 on a 425 px card gives a box of about 280 px.
                        if (legacySdk) {
                            final int width = (int) (vaporWidth * animPoint.scale);
                            final int height = (int) (vaporHeight * animPoint.scale);
                            final int x = toX - (width >> 1);
                            final int y = toY - (height >> 1);
                            vapor.layout(x, y, x + width, y + height);
                        }
                        if (handler != null && !handler.hasMessages(1)) {
                            handler.sendMessageDelayed(handler.obtainMessage(1, nextState), 80);
                        }
                    }

                    @Override
                    public final void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
                    }

                    @Override
                    public final void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
                    }
                });
    }

    /**
     * Called by a card when scratching begins: turns off card clicks so the pick can no longer
     * change, counts one chance as used and saves the count with the current elapsed time.
     */
    @Override
    public final void onScratchStart() {
        setVaporListeners(null);
        chances++;
        ImageUtils.saveChances(getContext(), WipeFriendsFragment.spName, getElapsed(), chances);
    }

    /**
     * Called when the picked card is scratched through: every other card flips out and back on
     * legacy devices or fades otherwise, and the settle state with its buttons follows 500 ms
     * later.
     */
    @Override
    public final void onScratchFinish() {
        VaporView[] vaporViews = vapors;
        for (int i = 0, N = vaporViews.length; i < N; i++) {
            final VaporView v = vaporViews[i];
            if (selectedIndex == i) {
                continue;
            }
            if (legacySdk) {
                final float centerX = v.getWidth() / 2.0f;
                final float centerY = v.getHeight() / 2.0f;
                // The first flip turns the card edge-on over 500 ms; when it ends the card gets
                // setVisible(false) and a second 500 ms flip turns it back from -90 degrees.
                final FlipAnimation rotation = new FlipAnimation(0.0f, 90.0f, centerX, centerY, true);
                rotation.setDuration(500);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new AccelerateInterpolator());
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        v.setVisible(false);
                        FlipAnimation rotationBack = new FlipAnimation(-90.0f, 0.0f, centerX,
                                centerY, false);
                        rotationBack.setDuration(500);
                        rotationBack.setFillAfter(true);
                        rotationBack.setInterpolator(new DecelerateInterpolator());
                        v.startAnimation(rotationBack);
                    }
                });
                v.startAnimation(rotation);
            } else {
                v.startFade();
            }
        }

        postDelayed(new Runnable() {
            @Override
            public final void run() {
                setState(stateSettle);
            }
        }, 500);
    }

    /**
     * Applies a new state once: syncs phase, hides the countdown text, rebuilds the guide path and
     * sets card interaction for that state, then redraws and updates the buttons. A repeat of the
     * current state skips this block.
     */
    private void setState(byte newState) {
        if (newState != this.state) {
            state = newState;
            phase = newState;

            timedOut = false;
            showCountdown = false;

            if (state == stateDrag) {
                wavePath.reset();
                wavePath.moveTo(marginX, pathY);
                wavePath.lineTo(viewWidth - marginX, pathY);
                showPath = true;
            } else if (state == stateStart) {
                wavePath.reset();
                wavePath.moveTo(leftX, bottomLimit);
                wavePath.lineTo(viewWidth - marginX, bottomLimit);
                setVaporListeners(this);
                updateChances();
                showPath = true;
                if (chances >= 5) {
                    ToastUtil.showCatToast(getContext(), R.string.wipe_no_chance, false);
                }
            } else if (state == stateSettle) {
                wavePath.reset();
                wavePath.moveTo(marginX, pathY);
                wavePath.lineTo(viewWidth - marginX, pathY);
                for (VaporView vapor : vapors) {
                    vapor.setTouchEnabled(false);
                    vapor.setOnClickListener(null);
                    vapor.setClickable(false);
                }
                showPath = true;
            } else if (state == stateWin) {
                showPath = false;
                for (VaporView vapor : vapors) {
                    vapor.setTouchEnabled(false);
                    vapor.setOnClickListener(null);
                    vapor.setClickable(false);
                }

                // leadAnimation exists only after moveLeadToCenter; message 5 then shows left and
                // right 1200 ms later.
                if (leadAnimation != null) {
                    leadAnimation.start();
                    handler.sendEmptyMessageDelayed(5, 1200);
                }
            }

            invalidate();
            updateButtons();
        }

        // Runs even when the state did not change, so after a swap pick, which arrives while
        // already in drag, the new pick gets scratch touch and the other cards get click listeners
        // again.
        if (newState == stateDrag) {
            for (int i = 0; i < 4; i++) {
                if (i == selectedIndex) {
                    vapors[i].setOnClickListener(null);
                    vapors[i].setTouchEnabled(true);
                } else {
                    vapors[i].setOnClickListener(this);
                    vapors[i].setTouchEnabled(false);
                }
            }
        }
    }

    /**
     * Early visual switch posted when a move starts: hides the settle buttons, sets the guide path
     * for the new phase and, for win, hides path, countdown and hint and shows try. It leaves
     * state alone, so the win branch of onTouchEvent waits for setState.
     */
    private void setPhase(byte newPhase) {
        phase = newPhase;
        nextButton.setVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);

        if (newPhase == stateDrag) {
            wavePath.reset();
            wavePath.moveTo(marginX, pathY);
            wavePath.lineTo(viewWidth - marginX, pathY);
        } else if (newPhase == stateStart) {
            // Cards stay unclickable while they travel back; setState adds the listeners again
            // when the move ends.
            setVaporListeners(null);
            wavePath.reset();
            wavePath.moveTo(leftX, bottomLimit);
            wavePath.lineTo(viewWidth - marginX, bottomLimit);
            updateChances();
        } else if (newPhase == stateSettle) {
            wavePath.reset();
            wavePath.moveTo(marginX, pathY);
            wavePath.lineTo(viewWidth - marginX, pathY);
        } else if (newPhase == stateWin) {
            showPath = false;
            showCountdown = false;
            showHint = false;
            tryButton.setVisibility(View.VISIBLE);
        }
        postInvalidate();
    }

    /**
     * Reloads the used count through ImageUtils.loadChances, passing whether an elapsed time is
     * set, and picks the text mode: below 5 the remaining count is shown; otherwise the count is
     * held at 5, the top area is dimmed and the countdown thread starts if none is running.
     * Returns whether the remaining count is shown.
     */
    private boolean updateChances() {
        long elapsedMillis = getElapsed();
        if (elapsedMillis == 0) {
            chances = ImageUtils.loadChances(this.getContext(), elapsedMillis, WipeFriendsFragment.spName, false);
        } else {
            chances = ImageUtils.loadChances(this.getContext(), elapsedMillis, WipeFriendsFragment.spName, true);
        }

        if (chances < 5) {
            timedOut = false;
            showCountdown = true;
        } else {
            chances = 5;
            timedOut = true;
            showCountdown = false;
            if (countdownThread == null || !countdownThread.isAlive()) {
                countdownThread = new Thread(this);
                countdownThread.start();
            }
        }
        return showCountdown;
    }

    /**
     * 计算距离下一个恢复时间点（11、16、20点）的毫秒数，如果当前时长为0则返回0
     */
    private long computeCountdown() {
        long elapsedMillis = getElapsed();
        if (elapsedMillis == 0) {
            elapsedMillis = 0;
        } else {
            // The elapsed value is read as an instant in Asia/Shanghai time to get the hour,
            // minute and second.
            Calendar gcmTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            gcmTime.setTimeInMillis(elapsedMillis);
            final int hours = gcmTime.get(Calendar.HOUR_OF_DAY);
            int skipHours = 0;
            // Cut-over hours are 11, 16 and 20; from 20 on the wait runs past midnight to 11 the
            // next day, e.g. 22h gives 24 - 22 + 11 = 13 hours.
            if (hours >= 20) {
                skipHours = 24 - hours + 11;
            } else {
                if (hours >= 16) {
                    skipHours = 20 - hours;
                } else if (hours >= 11) {
                    skipHours = 16 - hours;
                } else {
                    skipHours = 11 - hours;
                }
            }
            // On an exact hour, e.g. 13:00:00, minutes and seconds both come out as 60, so the sum
            // is 2h + 59m + 60s = 3h, which still lands on 16:00.
            final int skipMinutes = 60 - gcmTime.get(Calendar.MINUTE);
            final int skipSeconds = 60 - gcmTime.get(Calendar.SECOND);
            // The partial hour and minute are folded in, so the result lands on the cut-over;
            // e.g. 13:20:30 gives 2h + 39m + 30s, reaching 16:00:00.
            elapsedMillis = (skipHours - 1) * 60 * 60 * 1000 + (skipMinutes - 1) * 60 * 1000
                    + skipSeconds * 1000;
        }
        return elapsedMillis;
    }

    /**
     * Only the settle state shows next, left and right; start and drag hide them, and win leaves
     * them as they are, so message 5 can show left and right there.
     */
    private void updateButtons() {
        if (!showButtons) {
            nextButton.setVisibility(View.INVISIBLE);
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            if (state == stateDrag) {
                nextButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
            } else if (state == stateStart) {
                nextButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
            } else if (state == stateSettle) {
                nextButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
    }

    private void setVaporListeners(OnClickListener l) {
        vapors[0].setOnClickListener(l);
        vapors[1].setOnClickListener(l);
        vapors[2].setOnClickListener(l);
        vapors[3].setOnClickListener(l);
    }

    /**
     * Toggles setShowText on all four cards; the first pick turns it off and bindItems turns it
     * back on.
     */
    private void setVaporsSelectable(boolean visible) {
        vapors[0].setShowText(visible);
        vapors[1].setShowText(visible);
        vapors[2].setShowText(visible);
        vapors[3].setShowText(visible);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Runs on layouts that report no change. On legacy devices the parent pass has just placed the
     * cards by their layout params, so each is laid out again from its AnimPoint. In the win state
     * the lead frames restart 200 ms later from card 3's current background, followed by message
     * 5.
     */
    private void relayoutVapors() {
        if (legacySdk && vapors != null) {
            for (int i = 0; i < 4; i++) {
                AnimPoint p = (AnimPoint) vapors[i].getTag();
                final int width = (int) (vaporWidth * p.scale);
                final int height = (int) (vaporHeight * p.scale);
                int x = p.centerX - (width >> 1);
                int y = p.centerY - (height >> 1);
                vapors[i].layout(x, y, x + width, y + height);
            }
        }
        updateButtons();
        if (stateWin == state) {
            if (leadAnimation != null) {
                leadAnimation.stop();
                leadAnimation = (AnimationDrawable) vapors[3].getBackground();
                vapors[3].postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (leadAnimation != null) {
                            leadAnimation.start();
                            handler.sendEmptyMessageDelayed(5, 1200);
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * Hit-tests the hand-drawn buttons: next, left and right while the phase is settle, try while
     * the state is win. A tap is delivered by posting message 2, so onClick runs on a later pass
     * of the message loop; events that are not consumed go to RelativeLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int eX = (int) event.getX();
        final int eY = (int) event.getY();
        if (stateSettle == phase) {
            if (MotionEvent.ACTION_DOWN == action) {
                nextPressed = nextRect.contains(eX, eY);
                if (nextPressed) {
                    nextButton.setSelected(true);
                    return true;
                }

                leftPressed = leftRect.contains(eX, eY);
                if (leftPressed) {
                    leftButton.setSelected(true);
                    return true;
                }

                rightPressed = rightRect.contains(eX, eY);
                if (rightPressed) {
                    rightButton.setSelected(true);
                    return true;
                }
            } else if (MotionEvent.ACTION_MOVE == action) {
                if (nextPressed) {
                    if (!nextRect.contains(eX, eY)) {
                        nextButton.setSelected(false);
                        nextPressed = false;
                    }
                    return true;
                }

                if (leftPressed) {
                    if (!leftRect.contains(eX, eY)) {
                        leftPressed = false;
                        leftButton.setSelected(false);
                    }
                    return true;
                }

                if (rightPressed) {
                    if (!rightRect.contains(eX, eY)) {
                        rightButton.setSelected(false);
                        rightPressed = false;
                    }
                    return true;
                }
            } else if (MotionEvent.ACTION_UP == action) {
                // 必须有按下状态并且UP发生在原按下区域之内才有效
                if (nextPressed && nextRect.contains(eX, eY)) {
                    nextButton.setSelected(false);
                    handler.obtainMessage(2, nextButton).sendToTarget();
                    return true;
                }

                if (leftPressed && leftRect.contains(eX, eY)) {
                    leftButton.setSelected(false);
                    handler.obtainMessage(2, leftButton).sendToTarget();
                    return true;
                }

                if (rightPressed && rightRect.contains(eX, eY)) {
                    rightButton.setSelected(false);
                    handler.obtainMessage(2, rightButton).sendToTarget();
                    return true;
                }
            } else {
                // Cancel and any other action clear every press in this phase.
                nextButton.setSelected(false);
                leftButton.setSelected(false);
                rightButton.setSelected(false);
                nextPressed = false;
                leftPressed = false;
                rightPressed = false;
            }
        } else if (stateWin == state) {
            if (MotionEvent.ACTION_DOWN == action) {
                tryPressed = tryRect.contains(eX, eY) && stateWin == state;
                if (tryPressed) {
                    tryButton.setSelected(true);
                    return true;
                }
            } else if (MotionEvent.ACTION_MOVE == action) {
                if (tryPressed) {
                    if (!tryRect.contains(eX, eY)) {
                        tryButton.setSelected(false);
                        tryPressed = false;
                    }
                    return true;
                }
            } else if (MotionEvent.ACTION_UP == action) {
                if (tryPressed && tryRect.contains(eX, eY)) {
                    tryButton.setSelected(false);
                    handler.obtainMessage(2, tryButton).sendToTarget();
                    return true;
                }
            } else {
                // Cancel and any other action clear the try press.
                tryButton.setSelected(false);
                tryPressed = false;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Cards are drawn by the normal child pass; the buttons are drawn after them so they sit on
     * top, and the timed-out dim is drawn last from the top down to bottomLimit, leaving the
     * countdown text below it undimmed.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tryButton.getVisibility() == View.VISIBLE) {
            drawChild(canvas, tryButton, getDrawingTime());
        }

        if (nextButton.getVisibility() == View.VISIBLE) {
            drawChild(canvas, nextButton, getDrawingTime());
        }

        if (leftButton.getVisibility() == View.VISIBLE) {
            drawChild(canvas, leftButton, getDrawingTime());
        }

        if (rightButton.getVisibility() == View.VISIBLE) {
            drawChild(canvas, rightButton, getDrawingTime());
        }

        if (timedOut) {
            canvas.drawRect(bounds, dimPaint);
        }
    }

    /**
     * The first changed layout computes all geometry from this view's size; later changed layouts
     * only check for a pending lead, and unchanged ones go to relayoutVapors.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d("zy", "ShowingView onLayout changed=" + changed);
        if (changed) {
            if (!laidOut) {
                laidOut = true;

                viewWidth = getWidth();
                viewHeight = getHeight();
                // Worked example for a 1000 x 1600 view with 425 px cards: side slot 280, centre
                // slot 884, pathY 1160, topGap 89, marginX 50, hintY 96, gapHeight 187,
                // bottomLimit 1089.
                sideSlotSize = (int) (viewWidth * 0.28);
                centerSlotSize = (int) (viewHeight * 0.553);
                pathY = (int) (viewHeight * 0.725);
                topGap = (int) (viewHeight * 0.056);
                marginX = (int) (viewWidth * 0.05);
                hintY = (int) (viewHeight * 0.06);
                gapHeight = pathY - centerSlotSize - topGap;
                bottomLimit = (int) (vaporHeight * 2.564);

                int rightSideX = marginX + sideSlotSize / 2;

                // Grid columns sit at one and three quarters of the width; rows sit at one and
                // three quarters of the band from hintY to bottomLimit, e.g. h2 = (1089 - 96) >> 2
                // = 248, giving rows at 344 and 840.
                int quarterWidth = viewWidth >> 2;
                int h2 = (bottomLimit - hintY) >> 2;

                // Scales make a card fill a slot, e.g. 280 / 425, about 0.66, for a bottom slot
                // and 884 / 425, about 2.08, for the centre.
                dimmedScale = (sideSlotSize * 1.0f) / vaporHeight;
                selectedScale = (centerSlotSize * 1.0f) / vaporHeight;
                Log.v("zhang", "resize  " + selectedScale + ", " + dimmedScale);
                slots[0].setBounds(quarterWidth, h2 + hintY, vaporHeight);
                slots[1].setBounds(quarterWidth * 3, h2 + hintY, vaporHeight);
                slots[2].setBounds(quarterWidth * 3, h2 * 3 + hintY, vaporHeight);
                slots[3].setBounds(quarterWidth, h2 * 3 + hintY, vaporHeight);
                leftX = quarterWidth - (vaporHeight >> 1);

                // The centre slot hangs below topGap; the three bottom slots are centred halfway
                // between pathY and the bottom, e.g. 1600 - 220 = 1380, at x 190, 500 and 810.
                bottomSlots[0].setBounds((viewWidth >> 1), topGap + (centerSlotSize >> 1),
                        centerSlotSize);
                bottomSlots[1].setBounds(rightSideX, viewHeight - ((viewHeight - pathY) >> 1),
                        sideSlotSize);
                bottomSlots[2].setBounds(quarterWidth << 1, viewHeight - ((viewHeight - pathY) >> 1),
                        sideSlotSize);
                bottomSlots[3].setBounds(viewWidth - rightSideX, viewHeight
                        - ((viewHeight - pathY) >> 1), sideSlotSize);

                // All cards are still stacked at the centre from their layout params, so every
                // point starts at the view's centre.
                points[0].syncWithView(vapors[0]);
                points[1].syncWithView(vapors[1]);
                points[2].syncWithView(vapors[2]);
                points[3].syncWithView(vapors[3]);

                // Midpoint of the gap between the centre slot and the guide line, e.g. 1160 - 93 =
                // 1067; the next button and the wipe hint are centred on it.
                messageY = pathY - gapHeight / 2;

                bottomY = bottomSlots[0].centerY;

                final int tryBtnW = tryButton.getMeasuredWidth();
                final int tryBtnH = tryButton.getMeasuredHeight();

                final int nextBtnW = nextButton.getMeasuredWidth();
                final int nextBtnH = nextButton.getMeasuredHeight();

                final int leftBtnW = leftButton.getMeasuredWidth();
                final int leftBtnH = leftButton.getMeasuredHeight();

                final int rightBtnW = rightButton.getMeasuredWidth();
                final int rightBtnH = rightButton.getMeasuredHeight();

                // Try sits centred just above the bottom row's centre line; left and right end at
                // the centre slot's centre line, flush with the view's left and right edges.
                tryRect.left = bottomSlots[0].centerX - (tryBtnW >> 1);
                tryRect.top = bottomSlots[1].centerY - tryBtnH;
                tryRect.right = bottomSlots[0].centerX + (tryBtnW >> 1);
                tryRect.bottom = bottomSlots[1].centerY;

                nextRect.left = bottomSlots[0].centerX - (nextBtnW >> 1);
                nextRect.top = messageY - (nextBtnH >> 1);
                nextRect.right = bottomSlots[0].centerX + (nextBtnW >> 1);
                nextRect.bottom = messageY + (nextBtnH >> 1);

                leftRect.left = 0;
                leftRect.top = bottomY - leftBtnH;
                leftRect.right = leftBtnW;
                leftRect.bottom = bottomY;

                rightRect.left = viewWidth - rightBtnW;
                rightRect.top = bottomY - rightBtnH;
                rightRect.right = viewWidth;
                rightRect.bottom = bottomY;

                bounds.left = 0;
                bounds.top = 0;
                bounds.right = viewWidth;
                bounds.bottom = bottomLimit;

                tryButton.layout(tryRect.left, tryRect.top, tryRect.right, tryRect.bottom);
                nextButton.layout(nextRect.left, nextRect.top, nextRect.right, nextRect.bottom);
                leftButton.layout(leftRect.left, leftRect.top, leftRect.right, leftRect.bottom);
                rightButton.layout(rightRect.left, rightRect.top, rightRect.right, rightRect.bottom);
            }

            // A lead requested by beginLead starts here, and only on a layout that reports a
            // change.
            if (leadPending) {
                moveLeadToCenter();
            }
        } else {
            relayoutVapors();
        }
    }

    /**
     * Draws the guide line, the slot outlines and the hints for the current phase, then the chance
     * text in the band between bottomLimit and the bottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showPath) {
            canvas.drawPath(wavePath, dashPaint);
        }

        if (stateStart == phase) {
            canvas.drawRect(slots[0].bounds, slotPaint);
            canvas.drawRect(slots[1].bounds, slotPaint);
            canvas.drawRect(slots[2].bounds, slotPaint);
            canvas.drawRect(slots[3].bounds, slotPaint);
            textPaint.setTextAlign(Align.LEFT);
            if (showHint) {
                canvas.drawText(labelPick, leftX, hintY, textPaint);
            }
        } else {
            canvas.drawRect(bottomSlots[0].bounds, slotPaint);
            if (stateWin != phase) {
                canvas.drawRect(bottomSlots[1].bounds, slotPaint);
                canvas.drawRect(bottomSlots[2].bounds, slotPaint);
                canvas.drawRect(bottomSlots[3].bounds, slotPaint);
            }

            if (stateDrag == phase) {
                if (showHint) {
                    textPaint.setTextAlign(Align.CENTER);
                    canvas.drawText(labelWipe, (viewWidth >> 1), messageY + (textSize >> 1),
                            textPaint);
                }
            }
        }

        // E.g. a 1600 px height with bottomLimit 1089 gives 511 / 2 + 1089 = 1344.
        int numberY = ((getHeight() - bottomLimit) / 2) + bottomLimit;
        // The remaining label ends one text size left of centre, the number ends a quarter text
        // size left of centre and the chances label starts at centre; with textSize 48 and 2
        // chances used, 3 is drawn ending at centre - 12.
        if (showCountdown) {
            textPaint.setTextAlign(Align.RIGHT);
            canvas.drawText(labelRemain, (viewWidth >> 1) - textSize, numberY + (textSize >> 1),
                    textPaint);
            countPaint.setTextAlign(Align.RIGHT);
            canvas.drawText(String.valueOf(5 - chances), (viewWidth >> 1) - (textSize >> 2), numberY
                    + (textSize >> 1), countPaint);
            textPaint.setTextAlign(Align.LEFT);
            canvas.drawText(labelChances, (viewWidth >> 1), numberY + (textSize >> 1), textPaint);
        } else if (timedOut) {
            // 此处采用Align值为center，就是认为drawText传进来的x为中心点x坐标
            textPaint.setTextAlign(Align.CENTER);
            // The label sits above numberY and the formatted wait below it.
            canvas.drawText(labelNext, (viewWidth >> 1), numberY - (textSize >> 2), textPaint);
            countPaint.setTextAlign(Align.CENTER);
            canvas.drawText(timeText, (viewWidth >> 1), numberY + (textSize * 5 >> 2), countPaint);
        }
    }

    public final void setWipeListener(WipeListener listener) {
        wipeListener = listener;
    }

    /**
     * 按照毫秒转成时分秒字符串
     */
    private void updateTimeText(long millis) {
        // Negative values clamp to 0, so the display stops at 00 : 00 : 00.
        millis = (millis <= 0) ? 0 : millis;
        timeDate.setTime(millis);
        timeText = timeFormat.format(timeDate);
    }

    /**
     * 计时线程
     */
    @Override
    public void run() {
        // Uses the stored remainder or a fresh computeCountdown, then each second subtracts 1000,
        // reformats timeText and redraws through postInvalidate from this worker thread. A run
        // that counts down to exactly 0 leaves 0 behind, so the next thread recomputes; if
        // computeCountdown gives 0, the first tick already reaches -1000 and posts message 3.
        if (countdownMillis == 0) {
            countdownMillis = computeCountdown();
        }

        updateTimeText(countdownMillis);
        while (true) {
            countdownMillis -= 1000;
            updateTimeText(countdownMillis);
            postInvalidate();

            if (countdownMillis > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                // 倒计时为0，重置时间
                handler.obtainMessage(3).sendToTarget();
                break;
            }
        }
    }

    /**
     * A slot's centre and its outline rectangle, used both as an animation target and for drawing.
     */
    final class Slot {
        int centerX, centerY;

        Rect bounds;

        /**
         * The outline is the slot square grown by strokeOffset on every side, e.g. centre (250,
         * 344), size 425 and offset 4 give (34, 128, 466, 560).
         */
        public final void setBounds(int x, int y, int slotSize) {
            centerX = x;
            centerY = y;

            final int halfSlotSize = slotSize / 2;
            bounds = new Rect(x - halfSlotSize - strokeOffset, y - halfSlotSize - strokeOffset, x
                    + halfSlotSize + strokeOffset, y + halfSlotSize + strokeOffset);
        }
    }
}
