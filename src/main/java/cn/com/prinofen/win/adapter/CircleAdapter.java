/*
 * Feeds a sectioned list of circles. Sections come either from the user's own groups or, when
 * there are none, from up to two recommended circles followed by a header circle. setAdapterData
 * builds those sections and replaces the filter. newItemView and newSectionView inflate rows.
 * bindItemView and bindSectionView choose what to show from each circle's kind (1 or 2). Every
 * inflated item view is kept so that onChildCountChanged can display all portraits. Clicks on the
 * apply button and on the header action go through onClick. The subclass's toggleExpanded hook
 * decides first, before onCircleApply or showMoreCircles runs.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.database.ContacterFilterBase;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleList;
import cn.com.prinofen.win.models.CircleSectionIndexer;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.util.MiscUtils;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;
import com.renrelor.widget.ItemAdapterBase;
import com.renrelor.widget.SectionAdapterBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class CircleAdapter extends SectionAdapterBase<Circle> implements View.OnClickListener, Filterable,
        BaseListView.OnChildCountChangedListener
{

    private LayoutInflater inflater;
    private Resources resources;
    private ResourceBitmapCache2 resourceLoader;
    private CircleActionListener headerListener;

    private CircleFilter filter;
    /**
     * Parses getLaterDateTime for kind 2 rows that have no Date yet.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private int linkColor;
    private int grayColor;
    private Drawable defaultIcon;
    private Drawable ownerIcon;

    /**
     * Sizes of the two lists passed to setAdapterData. The bind methods read them to decide
     * visibility and titles.
     */
    private int myGroupCount;
    private int recommendCount;

    /**
     * Created lazily with kind 1, and reused when no recommendations exist.
     */
    private Circle placeholderCircle;
    private CircleList<Circle> recommendList;

    /**
     * One shared instance. setAdapterData changes its kind each time it rebuilds the sections.
     */
    private Circle sectionHeaderCircle;

    /**
     * Every item view made by newItemView, kept so onChildCountChanged can reach their portraits.
     */
    private ArrayList<View> boundViews;

    public CircleAdapter(Context context, CircleList<Circle> myGroupList, CircleList<Circle> recommendList,
                         ResourceBitmapCache2 resourceLoader)
    {

        super(context);

        Resources res = context.getResources();
        linkColor = res.getColor(R.color.circle_link_blue);
        grayColor = res.getColor(R.color.circle_light_gray);

        defaultIcon = res.getDrawable(R.drawable.circle_default_icon);

        Drawable ownerIcon = res.getDrawable(R.drawable.circle_owner);

        // setCompoundDrawables needs bounds on the drawable, so they are set once here from its
        // minimum size.
        ownerIcon.setBounds(0, 0, ownerIcon.getMinimumWidth(), ownerIcon.getMinimumHeight());

        resources = res;
        this.ownerIcon = ownerIcon;
        sectionHeaderCircle = new Circle();

        // Runs before inflater and resourceLoader are assigned. This is fine because
        // setAdapterData only builds section lists and does not create views.
        setAdapterData(myGroupList, recommendList);
        boundViews = new ArrayList<>();

        this.resourceLoader = resourceLoader;
        if (context != null)
            inflater = LayoutInflater.from(context);
    }

    public final void setAdapterData(CircleList<Circle> mygroups, CircleList<Circle> recommendCircles)
    {
        // Clears the earlier section lists before new ones are built.
        if (sections != null) sections.clear();

        myGroupCount = mygroups.size();
        recommendCount = recommendCircles.size();
        recommendList = recommendCircles;
        Log.v("alice",
                "setAdapterData ======= mMyGroupCount = " + myGroupCount + " -- mRecommendCount = " + recommendCount);

        List<ArrayList<Circle>> items = new ArrayList<>();

        // With groups present there are two lists: the header circle set to kind 1 on its own,
        // then every group in order.
        if (myGroupCount != 0)
        { // 我的群组不为空

            ArrayList<Circle> listCircles = new ArrayList<>();
            sectionHeaderCircle.setKind(1);
            listCircles.add(sectionHeaderCircle);
            items.add(listCircles);

            listCircles = new ArrayList<>();
            for (Circle c : mygroups)
            {
                listCircles.add(c);
            }
            items.add(listCircles);
        }
        else
        { // 我的群组为空

            ArrayList<Circle> listCircles = new ArrayList<>();
            items.add(listCircles);

            // With no groups, the first list gets at most two recommended circles. For example,
            // five recommendations give only the first two.
            if (recommendCount != 0)
            { // 推荐群组不为空

                int i = 0;

                for (Circle c : recommendCircles)
                {
                    listCircles.add(c);
                    i++;
                    if (i >= 2) break;
                }

            }
            else
            { // 推荐群组为空

                if (placeholderCircle == null)
                {
                    placeholderCircle = new Circle();
                    placeholderCircle.setKind(1);
                }

                // The kind 1 placeholder keeps the first list non-empty, so bindItemView can show
                // the recommend-error text.
                listCircles.add(placeholderCircle);

            }

            listCircles = new ArrayList<>();
            // The header circle set to kind 2 forms the second list.
            sectionHeaderCircle.setKind(2);
            listCircles.add(sectionHeaderCircle);
            items.add(listCircles);
        }

        setSections(items);

        // The filter searches only the user's own groups and is replaced on every call.
        filter = new CircleFilter(mygroups);
    }

    /**
     * @see SectionAdapterBase#newItemView
     * @return
     */
    @Override
    protected final View newItemView()
    {
        View baseView = inflater.inflate(R.layout.item_asyncimage_text2, null);

        ItemHolder holder = new ItemHolder();

        AsyncImageView portrait = (AsyncImageView) baseView.findViewById(R.id.asyncimage);
        // Unlike the chat list, bitmaps are returned without rounding.
        portrait.setBitmapProvider(new AsyncImageView.BitmapProvider()
        {

            @Override
            public Bitmap getCachedBitmap(Resource resource)
            {
                return resourceLoader.getCached(resource);
            }

            @Override
            public Bitmap getBitmap(Resource resource)
            {
                return resourceLoader.get(resource);
            }
        });

        if (!boundViews.contains(baseView))
        {
            boundViews.add(baseView);
        }

        // Shown until the circle logo has loaded.
        portrait.setDefaultImage(defaultIcon);

        holder.baseView = baseView.findViewById(R.id.base_view);
        holder.emptyView = (TextView) baseView.findViewById(R.id.empty_view);
        holder.titleText = (TextView) baseView.findViewById(R.id.title);
        holder.summaryText = (TextView) baseView.findViewById(R.id.summary);
        holder.infoText = (TextView) baseView.findViewById(R.id.text1);
        holder.applyButton = (TextView) baseView.findViewById(R.id.apply_circle);
        holder.footView = baseView.findViewById(R.id.foot_view);
        holder.portraitView = portrait;

        baseView.setTag(holder);

        return baseView;
    }

    /**
     * @see SectionAdapterBase#bindItemView
     * @param convertView
     * @param valuesList
     * @param position
     */
    @Override
    protected final void bindItemView(View convertView, List<Circle> valuesList, int position)
    {
        ItemHolder holder = (ItemHolder) convertView.getTag();

        // Reset on every bind, because recycled views keep the visibility from their last use.
        holder.footView.setVisibility(View.GONE);

        Circle circle = valuesList.get(position);
        boolean isItemVisible = false;
        int emptyTextResId = R.string.circle_myself_no_msg;
        TextView applyButton = holder.applyButton;

        switch (circle.getKind())
        {

            // Kind 1 rows always show a circle from recommendList, not the bound item. The index
            // is clamped to the last recommendation: with one recommendation, position 1 maps to
            // index 0.
            case 1:
                isItemVisible = recommendCount != 0;
                if (isItemVisible)
                {
                    int index = position;
                    if (position >= recommendCount)
                    {
                        index = recommendCount - 1;
                    }
                    Log.v("CircleAdapter", "bindView KIND_CIRCLE_RECOMMEND == mRecommendCount = " + recommendCount
                            + " - position = " + position + " - recommendIndex = " + index);
                    circle = recommendList.get(index);

                    applyButton.setVisibility(View.VISIBLE);
                    applyButton.setTextColor(linkColor);

                    // Members get no click handler and the already-applied text. Others get this
                    // adapter as handler, and onClick reads the circle from the button's tag.
                    if (circle.isMember())
                    {
                        applyButton.setOnClickListener(null);
                        applyButton.setText(R.string.circle_applyed);
                    }
                    else
                    {
                        applyButton.setOnClickListener(this);
                        applyButton.setText(R.string.circle_apply);
                    }
                    applyButton.setTag(circle);

                    if (myGroupCount != 0 && position == 1)
                    {
                        holder.footView.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        holder.footView.setVisibility(View.INVISIBLE);
                    }
                }
                else
                {
                    // No recommendations exist, so this row shows the recommend-error message
                    // instead.
                    emptyTextResId = R.string.circle_recommend_error;
                }
                break;

            case 2:

                // Kind 2 rows show the relative time on the button in gray, with no click handler.
                isItemVisible = myGroupCount != 0;

                applyButton.setVisibility(View.VISIBLE);
                applyButton.setOnClickListener(null);

                applyButton.setTextColor(grayColor);

                Date dateTime = circle.getDateTime();
                // A parsed Date is stored back on the circle so later binds skip parsing. A
                // ParseException leaves it null. Any other exception falls back to the current
                // time.
                if (dateTime == null)
                {
                    try
                    {
                        dateTime = dateFormat.parse(circle.getLaterDateTime());
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        dateTime = new Date();
                    }
                    circle.setDateTime(dateTime);
                }
                applyButton.setText(MiscUtils.formatRelative(dateTime));

                break;

            // Other kinds leave isItemVisible false, so the empty view shows circle_myself_no_msg.
            default:
                break;
        }

        // Exactly one of the content area and the empty text is visible.
        holder.baseView.setVisibility(isItemVisible ? View.VISIBLE : View.GONE);
        holder.emptyView.setVisibility(isItemVisible ? View.GONE : View.VISIBLE);

        if (isItemVisible)
        {
            // 开始绑定数据
            TextView titleText = holder.titleText;
            TextView summaryText = holder.summaryText;
            TextView infoText = holder.infoText;
            AsyncImageView portraitView = holder.portraitView;

            titleText.setText(circle.getTeamName());
            // The owner icon sits at the right end of the title, only for admins.
            titleText.setCompoundDrawables(null, null, circle.isAdmin() ? ownerIcon : null, null);

            String des = circle.getTeamDescription();
            if (TextUtils.isEmpty(des)) summaryText.setText(R.string.circle_detail_des_default);
            else summaryText.setText(des);

            // The member count is formatted into the circle_item_count string.
            infoText.setText(resources.getString(R.string.circle_item_count, circle.getTeamMemberCount()));

            portraitView.loadResource(circle.getLogoResource());

            if (position == valuesList.size() - 1)
            {
                holder.footView.setVisibility(View.INVISIBLE);
            }

            // Exposed through the public holder field so code holding the view can find its
            // circle.
            holder.circle = circle;
        }
        else
        {
            holder.emptyView.setText(emptyTextResId);
            holder.circle = null;
        }
    }

    @Override
    protected final View newSectionView()
    {
        View baseView = inflater.inflate(R.layout.item_circle_header, null);
        HeaderHolder holder = new HeaderHolder();

        holder.titleText = (TextView) baseView.findViewById(android.R.id.text1);
        holder.actionView = (TextView) baseView.findViewById(android.R.id.text2);

        // A header action click reaches onClick as android.R.id.text2.
        holder.actionView.setOnClickListener(this);

        baseView.setTag(holder);

        return baseView;
    }

    @Override
    protected final void bindSectionView(View convertView, List<Circle> valuesList)
    {
        Object object = convertView.getTag();
        if (object == null) return;
        HeaderHolder holder = (HeaderHolder) object;

        // The first circle of the section decides the header.
        Circle circle = valuesList.get(0);

        boolean isVisible = false;
        String title;

        switch (circle.getKind())
        {
            case 2:
                // The kind 2 title formats the user's group count into the selection string. Its
                // action stays hidden.
                title = resources.getString(circle.getSelectionResId(), myGroupCount);
                holder.titleText.setText(title);
                isVisible = false;
                break;

            case 1:
                holder.titleText.setText(circle.getSelectionResId());
                // The kind 1 action appears only when there are recommendations.
                isVisible = recommendCount > 0;
                break;

            default:
                // For other kinds, the action keeps whatever visibility it had before.
                return;
        }

        holder.actionView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void bindView(View convertView, int sectionPosition, int alpha)
    {
        SectionHolder indexHolder = (SectionHolder) convertView.getTag();
        if (indexHolder == null)
        {
            // Built on first use, saving the label's original colors so full opacity can restore
            // them.
            indexHolder = new SectionHolder();
            indexHolder.label = (TextView) convertView.findViewById(android.R.id.text1);
            indexHolder.textColors = indexHolder.label.getTextColors();
            indexHolder.background = convertView.getBackground();
            convertView.setTag(indexHolder);
        }

        int section = getSectionForPosition(sectionPosition);
        if (section == -1) return;

        // The section object is a string resource id, formatted with the group count.
        String text = resources.getString((Integer) getSectionIndexer().getSections()[section], myGroupCount);
        indexHolder.label.setText(text);

        // update the color alpha
        if (alpha == 255)
        {
            indexHolder.label.setTextColor(indexHolder.textColors);
        }
        else
        {
            // Keeps the default RGB and swaps in the new alpha. For example, 0xFF333333 at alpha
            // 128 becomes 0x80333333.
            int color = indexHolder.textColors.getDefaultColor();
            indexHolder.label.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }

    }

    public final void registerObserver()
    {
        // Adds this adapter as an observer of the shared image loader. It should be paired with
        // unregisterObserver.
        WinContext.getInstance().getImageLoader().addObserver(this);
    }

    public final void unregisterObserver()
    {
        WinContext.getInstance().getImageLoader().deleteObserver(this);
    }

    /**
     * @param views
     * @return
     */
    @Override
    protected final SectionIndexer createSectionIndexer(ItemAdapterBase.Section<Circle>[] views)
    {
        // Wraps the built sections in a CircleSectionIndexer for section lookups.
        return new CircleSectionIndexer(views);
    }

    /**
     * @see Filterable#getFilter()
     */
    @Override
    public Filter getFilter()
    {
        // Null until setAdapterData has run. The constructor always calls it.
        return filter;
    }

    /**
     * 设置头部回调
     * 
     * @param headerAction
     */
    public final void setOnCircleActionListener(CircleActionListener headerAction)
    {
        this.headerListener = headerAction;
    }

    /**
     * 通知所有已创建的头像视图加载图片
     */
    @Override
    public final void onChildCountChanged(AbsListView view, int scrollState)
    {
        // Displays every portrait ever inflated, on screen or not. The scrollState argument is not
        // used.
        for (View v:boundViews)
        {
            ((AsyncImageView)v.findViewById(R.id.asyncimage)).displayResource();
        }
    }

    /**
     * 为结果筛选设置的类
     * 
     * 
     */
    final class CircleFilter extends ContacterFilterBase<Circle>
    {

        public CircleFilter(List<Circle> originalValues)
        {
            super(originalValues);
        }

        @Override
        protected final void publishResults(CharSequence constraint, FilterResults filtrateResult)
        {
            // A null result is treated as an empty list, which produces no sections.
            List<Circle> filteredValues = (List<Circle>) filtrateResult.values;

            if (filteredValues == null)
            {
                filteredValues = new ArrayList<>();
            }

            List<ArrayList<Circle>> items = new ArrayList<>();

            int pos = -1;
            int kind = 0;

            int k;

            // Each run of equal kinds becomes one section. For example, kinds 2, 2, 1, 2 give
            // three sections: [2, 2], [1], [2].
            for (Circle circle : filteredValues)
            {
                k = circle.getKind();
                if (kind != k)
                {
                    items.add(new ArrayList<Circle>());
                    pos++;
                    kind = k;
                }

                items.get(pos).add(circle);
            }

            setSections(items);

            // Invalidates the list when the filter matched nothing, and otherwise refreshes it.
            if (items.size() > 0)
            {
                CircleAdapter.this.notifyDataSetChanged();
            }
            else
            {
                CircleAdapter.this.notifyDataSetInvalidated();
            }

            if (headerListener != null)
            {
                // The header listener is notified after every publish, whether or not anything
                // matched.
                headerListener.onHeaderAction();
            }
        }
    }

    @Override
    public final int getItemType(int totalItemCount)
    {
        // Every item is reported as type 0.
        return 0;
    }

    static final class SectionHolder
    {
        TextView label;
        ColorStateList textColors;
        Drawable background;
    }

    static final class HeaderHolder
    {
        TextView titleText;
        TextView actionView;
    }

    public static final class ItemHolder
    {
        public Circle circle;
        View baseView;
        TextView emptyView;
        TextView titleText;
        TextView summaryText;
        TextView infoText;

        TextView applyButton;

        View footView;
        AsyncImageView portraitView;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.apply_circle:
                // toggleExpanded runs first, and applying happens only when it returns false.
                if (!toggleExpanded(true))
                {
                    Circle circle = (Circle) v.getTag();
                    this.onCircleApply(circle);
                }
                break;

            case android.R.id.text2:
                // Likewise, more circles are shown only when toggleExpanded(false) returns false.
                if (!toggleExpanded(false))
                {
                    showMoreCircles();
                }
                break;

            default:
                break;
        }

    }

    public abstract boolean toggleExpanded(boolean type);

    /**
     * 显示更多群推荐
     */
    public abstract void showMoreCircles();

    /**
     * 加入推荐群
     * 
     * @param circle
     */
    public abstract void onCircleApply(Circle circle);

    public interface CircleActionListener
    {
        void onHeaderAction();
    }
}
