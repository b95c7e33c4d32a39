/*
 * Emotion picker panel that inflates a pager with a page indicator, fills the pager from an
 * EmotionPagerAdapter and passes each chosen emotion on to an outside listener. Both constructors
 * run initView before setupPager, because setupPager uses the pager and indicator fields that
 * initView assigns.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.EmotionPagerAdapter;

import com.renrelor.extras.slidingtab.CirclePageIndicator;

public class EmotionView extends FrameLayout implements EmotionPagerAdapter.OnEmotionSelectedListener {
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private Context context;
    private EmotionPagerAdapter emotionAdapter;
    /**
     * Outside receiver for selections; null until setListener is called.
     */
    private EmotionPagerAdapter.OnEmotionSelectedListener listener;

    public EmotionView(Context context) {
        super(context);
        this.context = context;
        initView();
        setupPager();
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setupPager();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ui_emotion, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) contentView.findViewById(R.id.radio_group);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(contentView);
    }

    @SuppressWarnings("deprecation")
    private void setupPager() {
        // The adapter is given the pager itself and reports selections back to this view, which
        // relays them to the outside listener.
        emotionAdapter = new EmotionPagerAdapter(context, viewPager);
        emotionAdapter.setOnEmotionSelectedListener(this);
        viewPager.setAdapter(emotionAdapter);
        viewPager.setCurrentItem(0);
        // The indicator is bound after the adapter is set, then told to recount its pages and
        // redraw.
        indicator.setViewPager(viewPager);
        indicator.notifyDataSetChanged();
        indicator.refresh();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onEmotionSelected(Drawable drawable, String emotionCode, int deleteFlag) {
        // Selections that arrive before setListener, or after it is set to null, are dropped.
        if (listener != null) {
            listener.onEmotionSelected(drawable, emotionCode, deleteFlag);
        }
    }

    public void setListener(EmotionPagerAdapter.OnEmotionSelectedListener listener) {
        this.listener = listener;
    }

}
