/*
 * A tab host that keeps a strip of indicator views, reached through the TabWidget interface, and a
 * content FrameLayout whose fragment is swapped through a support FragmentManager. Callers make
 * TabSpec objects with newTabSpec, give each an indicator and a fragment, and pass them to addTab.
 * setup must run before addTab, because it finds the strip and content frame and builds the key
 * listener that addTab attaches. Selections from the strip go to switchTab, which detaches added
 * fragments, shows the chosen one, updates currentTag and notifies the OnTabChangeListener.
 */
package com.renrelor.widget.v4;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;

import com.renrelor.widget.CellScrollLayout;

import java.util.HashMap;
import java.util.Map;

public class TabHost extends FrameLayout implements ViewTreeObserver.OnTouchModeChangeListener {

    /**
     * canSwitchTo's answer is returned to the strip from onTabSwitchRequested. onTabChanged runs
     * after switchTab or setCurrentTabByTag has changed currentTag.
     */
    public static interface OnTabChangeListener {
        void onTabChanged(String tabId);
        boolean canSwitchTo(String tabId);
    }

    /**
     * Supplies the view added to the strip for one tab and, where it has one, the icon image
     * inside it.
     */
    private static interface Indicator {
        View getView();

        ImageView getIcon();
    }

    /**
     * Inflates a fresh view from ui_tab_indicator on every getView call and applies the stored
     * label, drawable and styling. icon stays null until the first call.
     */
    private final class TextIndicator implements Indicator {
        private CharSequence label;

        private Drawable drawable;

        private float textSize = 0;

        private int textColor = 0;

        private ColorStateList textColorList = null;

        private int drawablePadding = 0;

        private View view;

        private ImageView icon;

        private int backgroundResId = 0;

        private Rect padding;

        private Rect margins;

        private TextIndicator(final CharSequence label, final Drawable icon,
                final float textSize, final ColorStateList textColorList, final Rect padding,
                final Rect margins, final int drawablePadding) {
            this.label = label;
            this.drawable = icon;
            this.textSize = textSize;
            this.textColor = -1;
            this.textColorList = textColorList;
            this.padding = padding;
            this.margins = margins;
            this.drawablePadding = drawablePadding;
            this.backgroundResId = R.drawable.tab_slave_bg;
        }

        @Override
        public View getView() {
            final LayoutInflater inflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with the strip as parent but not attached, so the view carries layout
            // params made by the strip. The margin step below casts them to
            // CellScrollLayout.LayoutParams, which needs the strip to produce that type.
            view = inflater.inflate(ResourceIds.LayoutIds.ui_tab_indicator, tabContainer, false);
            icon = (ImageView) view.findViewById(android.R.id.icon);
            final TextView tv = (TextView) view.findViewById(android.R.id.title);
            tv.setText(label);

            // A size of zero or less keeps the layout's own size. A positive size is raw pixels,
            // so 24f gives 24 px whatever the screen density.
            if (textSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (textColor > 0) {
                tv.setTextColor(textColor);
            }
            // When a color list is given, it is applied last and overrides the single color.
            if (textColorList != null) {
                tv.setTextColor(textColorList);
            }
            tv.setCompoundDrawablePadding(drawablePadding);
            if (padding != null) {
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
            if (margins != null) {
                ((CellScrollLayout.LayoutParams) view.getLayoutParams())
                        .setMargins(margins.left, margins.top, margins.right, margins.bottom);
            }

            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used. The drawable is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            tv.setCompoundDrawables(null, drawable, null, null);
            if (backgroundResId > 0) {
                view.setBackgroundResource(backgroundResId);
            }

            return view;
        }

        @Override
        public ImageView getIcon() {
            return icon;
        }
    }

    /**
     * Wraps a view made by the caller and returns that same view on each call. It has no icon.
     */
    private final class ViewIndicator implements Indicator {
        private View view;

        private ViewIndicator(final View view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public ImageView getIcon() {
            return null;
        }
    }

    /**
     * The tag is both the key in tabSpecs and the tag set on the indicator view, so the host and
     * the strip identify a tab by it.
     */
    public final class TabSpec {
        private String tag;

        private Indicator indicator;

        private Fragment content;

        private TabSpec(final String tag) {
            this.tag = tag;
        }

        /**
         * Replaces any earlier indicator. The view is not built until addTab calls getView.
         */
        public TabSpec setIndicator(final CharSequence label, final Drawable icon,
                final float textSize, final ColorStateList textColorList, final Rect padding,
                final Rect margins, final int drawablePadding) {
            indicator =
                    new TextIndicator(label, icon, textSize, textColorList, padding, margins,
                            drawablePadding);
            return this;
        }

        public TabSpec setIndicator(final View view) {
            indicator = new ViewIndicator(view);
            return this;
        }

        public TabSpec setContent(final Fragment content) {
            this.content = content;
            return this;
        }

        public Fragment getContent() {
            return content;
        }

        /**
         * Returns null until addTab has built a text indicator's view, and always returns null for
         * a view indicator.
         */
        public ImageView getIcon() {
            return indicator != null ? indicator.getIcon() : null;
        }

    }

    /**
     * A spec added under an existing tag replaces the map entry, but its earlier indicator view
     * stays in the strip.
     */
    private Map<String, TabSpec> tabSpecs = new HashMap<String, TabSpec>();

    protected String currentTag = null;

    protected String lastTag = null;

    protected android.support.v4.app.FragmentManager fragmentManager = null;

    /**
     * Both animations must be nonzero for a switch to be animated.
     */
    int enterAnim;

    int exitAnim;

    /**
     * When contentId or tabWidgetId is zero, the platform ids tabcontent and tabs are used
     * instead.
     */
    int contentId;

    int tabWidgetId;

    OnTabChangeListener listener;

    private View.OnKeyListener keyListener;

    private TabWidget tabWidget;

    FrameLayout tabContent;

    private ViewGroup tabContainer;

    public TabHost(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
        final TypedArray a =
                context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.TabHost);
        // Styleable indices 0 to 3 give the enter animation, exit animation, content id and strip
        // id. A missing attribute reads as 0.
        enterAnim = a.getResourceId(0, 0);
        exitAnim = a.getResourceId(1, 0);
        contentId = a.getResourceId(2, 0);
        tabWidgetId = a.getResourceId(3, 0);
        a.recycle();
    }

    public TabHost(final Context context) {
        super(context);
        init();
    }

    private void init() {
        // Descendants are offered focus first, so the host takes focus itself only when no child
        // view takes it.
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        currentTag = null;
    }

    public final TabSpec newTabSpec(final String tag) {
        return new TabSpec(tag);
    }

    public final void setup(final android.support.v4.app.FragmentManager fragmentManager) {
        // The strip must implement TabWidget and also be a ViewGroup, since the same object holds
        // the indicator views.
        tabWidget = (TabWidget) findViewById(tabWidgetId == 0 ? android.R.id.tabs : tabWidgetId);
        tabContainer = (ViewGroup) tabWidget;
        if (tabWidget == null) {
            throw new RuntimeException(
                    "Your TabHost must have a TabWidget whose id attribute is 'android.R.id.tabs'");
        }
        // Navigation keys stay with the tab strip; any other key goes to the content.
        keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Returning false leaves these keys to normal handling, so focus can move
                        // along the strip.
                        return false;
                    default:
                        // Any other key moves focus into the content and is replayed there, so
                        // typing on a tab reaches the content.
                        tabContent.requestFocus(View.FOCUS_FORWARD);
                        return tabContent.dispatchKeyEvent(event);
                }
            }
        };

        tabWidget.setOnTabSelectionListener(new TabWidget.OnTabSelectionListener() {
            @Override
            public boolean onTabSwitchRequested(final String tabId) {
                // With no listener set, every switch is allowed.
                return listener == null ? true : listener.canSwitchTo(tabId);
            }

            @Override
            public void onTabSelected(final String tabId, final boolean requestFocus) {

                // Strip selections use switchTab, which detaches fragments, not
                // setCurrentTabByTag, which removes them.
                switchTab(tabId);
                if (requestFocus) {
                    tabContent.requestFocus(View.FOCUS_FORWARD);
                }
            }
        });

        tabContent = (FrameLayout) findViewById(contentId == 0 ? android.R.id.tabcontent : contentId);
        if (tabContent == null) {
            throw new RuntimeException(
                    "Your TabHost must have a FrameLayout whose id attribute is 'android.R.id.tabcontent'");
        }
        // switchTab and setCurrentTabByTag both use this manager, so neither may run before setup.
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver != null) {
            // Paired with the removal in onDetachedFromWindow, so the host listens only while
            // attached.
            treeObserver.addOnTouchModeChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.removeOnTouchModeChangeListener(this);
        }
    }

    @Override
    public void onTouchModeChanged(final boolean isInTouchMode) {
        // On leaving touch mode, if no child of the content holds focus, focus returns to the
        // current tab's indicator.
        if (!isInTouchMode) {
            if (tabContent != null
                    && (!tabContent.hasFocus() || tabContent.isFocused())) {
                if (tabWidget.getTabView(currentTag) != null) {
                    tabWidget.getTabView(currentTag).requestFocus();
                }
            }
        }
    }

    /**
     * Views join the strip in call order, which is the order getCurrentTab counts. A spec without
     * an indicator is stored but shows nothing in the strip.
     */
    public final void addTab(final TabSpec spec) {
        if (spec.indicator != null) {
            final View view = spec.indicator.getView();
            view.setTag(spec.tag);
            view.setOnKeyListener(keyListener);
            tabContainer.addView(view);
        }
        tabSpecs.put(spec.tag, spec);
    }

    /**
     * Fragments of the removed tabs are not detached, and currentTag is kept.
     */
    public final void clearAllTabs() {
        tabContainer.removeAllViews();
        tabSpecs.clear();
    }

    public final TabSpec getCurrentTabSpec() {
        return tabSpecs.get(currentTag);
    }

    public final TabWidget getTabWidget() {
        return tabWidget;
    }

    public final String getCurrentTabTag() {
        return currentTag;
    }

    /**
     * Scans for the first strip child whose view tag equals currentTag. With three tabs and the
     * second current, this returns 1; with no match, it returns the child count.
     */
    public final int getCurrentTab() {
        int current = 0;
        for (; current < tabContainer.getChildCount(); current++) {
            final Object tabTag = tabContainer.getChildAt(current).getTag();
            if ((tabTag != null & currentTag.equals(tabTag))) {
                break;
            }
        }
        return current;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);

        // This applies only to an unhandled DPAD_UP press. If nothing above the focused content
        // view can take focus, focus jumps to the current tab's indicator and the navigation sound
        // plays.
        if (!handled
                && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
            if (tabContent.hasFocus()) {
                // findFocus is non-null here because hasFocus was just true.
                final View tabView = tabContent.findFocus().focusSearch(View.FOCUS_UP);
                if (tabView == null) {
                    if (tabWidget.getTabView(currentTag) != null) {
                        tabWidget.getTabView(currentTag).requestFocus();
                        playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
                        handled = true;
                    }
                }
            }
        }
        return handled;
    }

    @Override
    public void dispatchWindowFocusChanged(final boolean hasFocus) {
        // Window focus changes go only to the content frame, not to the strip.
        tabContent.dispatchWindowFocusChanged(hasFocus);
    }

    /**
     * tag must be a key of tabSpecs. Unlike switchTab, this removes the previous fragment rather
     * than detaching it, and it uses commit(), which throws once the activity state has been
     * saved.
     */
    public final void setCurrentTabByTag(final String tag) {
        if (tag != null) {
            if (tag == currentTag) {
                tabWidget.setSelectedTab(currentTag);
            } else {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                final TabSpec previous = tabSpecs.get(currentTag);
                if (previous != null && previous.content != null) {
                    transaction.remove(previous.content);
                }
                currentTag = tag;
                final TabSpec spec = tabSpecs.get(currentTag);
                tabWidget.setSelectedTab(currentTag);
                if (enterAnim != 0 && exitAnim != 0) {
                    transaction.setCustomAnimations(enterAnim, exitAnim);
                }
                // The new fragment is removed and added again under its tag in one transaction.
                transaction.remove(spec.content).add(contentId == 0 ? android.R.id.tabcontent : contentId,
                        spec.content, spec.tag).commit();
                tabContent =
                        (FrameLayout) findViewById(contentId == 0 ? android.R.id.tabcontent
                                : contentId);
                // Focus moves to the content only when the strip does not hold it, so keyboard
                // focus stays on the tabs while the user moves through them.
                if (!tabContainer.hasFocus()) {
                    tabContent.requestFocus();
                }
                fireOnTabChanged();
            }
        }
    }

    /**
     * tag must be a key of tabSpecs. Going from A to B the first time detaches A and adds B; going
     * back detaches B and attaches A, and the detached fragment keeps its state in the manager.
     * commitAllowingStateLoss lets a switch run after state is saved, but the change can be lost
     * on restore.
     */
    public final void switchTab(final String tag) {
        if (tag != null) {
            if (tag == currentTag) {
                tabWidget.setSelectedTab(currentTag);
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Nothing is detached when no tab has been shown yet.
                if (currentTag != null) {
                    for (final TabSpec spec : tabSpecs.values()) {
                        if (spec.content != null && spec.content.isAdded()) {
                            if (enterAnim != 0 && exitAnim != 0) {
                                transaction.setCustomAnimations(enterAnim, exitAnim);
                            }
                            transaction.detach(spec.content);
                            transaction.commitAllowingStateLoss();
                            // A committed transaction cannot be reused, so a new one is begun
                            // after each detach.
                            transaction = fragmentManager.beginTransaction();
                        }
                    }
                }

                currentTag = tag;
                final TabSpec spec = tabSpecs.get(tag);
                tabWidget.setSelectedTab(currentTag);
                if (enterAnim != 0 && exitAnim != 0) {
                    transaction.setCustomAnimations(enterAnim, exitAnim);
                }
                if (spec.content.isDetached() || spec.content.isAdded()) {
                    transaction.attach(spec.content);
                } else {
                    transaction
                        .add(contentId == 0 ? android.R.id.tabcontent : contentId, spec.content,
                                spec.tag);
                }
                transaction.commitAllowingStateLoss();
                tabContent =
                        (FrameLayout) findViewById(contentId == 0 ? android.R.id.tabcontent
                                : contentId);
                if (!tabContainer.hasFocus()) {
                    tabContent.requestFocus();
                }
                fireOnTabChanged();
            }
        }
    }

    /**
     * Only one listener is kept. A later call replaces it, and null turns off both notifications
     * and the switch veto.
     */
    public final void setOnTabChangedListener(final OnTabChangeListener l) {
        listener = l;
    }

    private void fireOnTabChanged() {
        if (listener != null) {
            listener.onTabChanged(currentTag);
        }
    }

}
