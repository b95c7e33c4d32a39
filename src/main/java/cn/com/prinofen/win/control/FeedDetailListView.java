/*
 * List view whose header holds comment and forward count tabs, with a mark image kept under the
 * selected tab. The mark is never added as a child: onMeasure measures it, onLayout and onScroll
 * place it through layoutMark, and dispatchDraw paints it over the list. Tab clicks from the
 * header go to headerListener and, while autoSwitch holds, also change the selected tab, which
 * recolors the tabs and moves the mark.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;

import com.renrelor.widget.BaseListView;

public class FeedDetailListView extends BaseListView implements ListHeaderView.OnHeaderClickListener {
    ListHeaderView headerView;
    private ImageView markView;

    /**
     * Measured sizes of the mark and the two tabs; they stay 0 until the first onMeasure, so
     * layoutMark centres on zero widths before then.
     */
    private int markWidth;
    private int markHeight;

    private TextView commentCountView;
    private TextView forwardCountView;
    Drawable commentHoverIcon;
    Drawable forwardIcon;
    Drawable forwardIconAlt;
    Drawable commentIcon;
    ListHeaderView.OnHeaderClickListener headerListener;

    private int commentCountWidth;
    private int forwardCountWidth;

    /**
     * markVisible gates drawing of the mark, commentSelected picks the tab it sits under, and
     * autoSwitch lets tab clicks change the selection.
     */
    boolean markVisible = true;
    boolean commentSelected = true;
    boolean autoSwitch = true;

    public FeedDetailListView(Context context) {
        super(context);
        initView(context);
    }

    public FeedDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = (ListHeaderView) inflater.inflate(R.layout.feed_detail_comment_list_header, null);
        // The header reports its clicks to this list, which relays them in onImageClick and the
        // other callbacks.
        headerView.setListener(this);
        addHeaderView(headerView);

        commentCountView = (TextView) headerView.findViewById(R.id.feed_detail_comment_counts);
        forwardCountView = (TextView) headerView.findViewById(R.id.feed_detail_forward_counts);

        commentHoverIcon = context.getResources().getDrawable(R.drawable.list_item_comment_hover_icon);
        commentIcon = context.getResources().getDrawable(R.drawable.list_item_comment_icon);
        forwardIcon = context.getResources().getDrawable(R.drawable.list_item_forward_icon);
        // forwardIconAlt loads the same drawable as forwardIcon; the unselected forward tab uses
        // the Alt copy and the selected one uses forwardIcon.
        forwardIconAlt = context.getResources().getDrawable(R.drawable.list_item_forward_icon);

        // setCompoundDrawables draws each drawable with its own bounds, so these calls size every
        // icon to its minimum width and height; without them the icons would have empty bounds.
        commentHoverIcon.setBounds(0, 0, commentHoverIcon.getMinimumWidth(), commentHoverIcon.getMinimumHeight());
        commentIcon.setBounds(0, 0, commentIcon.getMinimumWidth(), commentIcon.getMinimumHeight());
        forwardIcon.setBounds(0, 0, forwardIcon.getMinimumWidth(), forwardIcon.getMinimumHeight());
        forwardIconAlt.setBounds(0, 0, forwardIconAlt.getMinimumWidth(), forwardIconAlt.getMinimumHeight());

        Drawable backgounrd = getContext().getResources().getDrawable(R.drawable.feed_detail_mark);

        markView = new ImageView(getContext());
        markView.setImageDrawable(backgounrd);
        // The mark is placed only by layoutMark and drawn only by dispatchDraw; it is not attached
        // to the list.
        markView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        // Sets the starting tab colors only; the mark is not laid out because nothing has been
        // measured yet.
        selectComments();
    }

    public View getHeaderView() {
        return headerView;
    }

    private void setCommentSelected(boolean commentSelected) {
        // Acts only on a real change, so a click on the already selected tab updates nothing after
        // the listener has been told.
        if (this.commentSelected != commentSelected) {
            this.commentSelected = commentSelected;
            updateTabColors();
            layoutMark();
        }
    }

    private void updateTabColors() {
        // The selected tab gets text color 0xffee3c3e with its highlighted icon, and the other tab
        // gets 0xffa9b1c2.
        if (commentSelected) {
            commentCountView.setTextColor(0xffee3c3e);
            commentCountView.setCompoundDrawables(commentHoverIcon, null, null, null);
            forwardCountView.setTextColor(0xffa9b1c2);
            forwardCountView.setCompoundDrawables(forwardIconAlt, null, null, null);
        } else {
            forwardCountView.setTextColor(0xffee3c3e);
            forwardCountView.setCompoundDrawables(forwardIcon, null, null, null);
            commentCountView.setTextColor(0xffa9b1c2);
            commentCountView.setCompoundDrawables(commentIcon, null, null, null);
        }
    }

    private void layoutMark() {
        if (commentCountView == null)
            return;
        int left;
        if (commentSelected) {
            // Centres the mark under the tab and shifts it by the list padding. For example, a tab
            // at left 100 that is 200 wide, with a 40-wide mark and padding 10, gives 100 + 80 +
            // 10 = 190.
            left = commentCountView.getLeft() + ((commentCountWidth - markWidth) / 2);
            left += getPaddingLeft();
        } else {
            left = forwardCountView.getLeft() + ((forwardCountWidth - markWidth) / 2);
            left += getPaddingLeft();
        }
        // Place the mark under the header while it is visible, otherwise off screen.
        int top;
        // While position 0, the header, is the first visible item, the mark overlaps the header's
        // bottom by 4 pixels; otherwise it moves to -20, above the top edge.
        if (getFirstVisiblePosition() == 0) {
            top = headerView.getBottom() - 4;

        } else {
            top = -20;
        }
        markView.layout(left, top, left + markWidth, top + markHeight);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The count views are measured again with the list's specs only to read their widths for
        // centring the mark.
        measureChild(markView, widthMeasureSpec, heightMeasureSpec);
        measureChild(commentCountView, widthMeasureSpec, heightMeasureSpec);
        measureChild(forwardCountView, widthMeasureSpec, heightMeasureSpec);

        markWidth = markView.getMeasuredWidth();
        markHeight = markView.getMeasuredHeight();

        commentCountWidth = commentCountView.getMeasuredWidth();
        forwardCountWidth = forwardCountView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Gives the mark a base layout, then layoutMark moves it to its real spot.
        markView.layout(0, 0, markWidth, markHeight);
        layoutMark();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Repositions the mark on every scroll so it follows the header or leaves the screen.
        layoutMark();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the list's children so the mark sits on top of them.
        super.dispatchDraw(canvas);
        if (markVisible) {
            drawChild(canvas, markView, getDrawingTime());
        }
    }

    public void setHeaderListener(ListHeaderView.OnHeaderClickListener listener) {
        this.headerListener = listener;
    }

    @Override
    public void onImageClick(View imageView) {
        if (headerListener != null) {
            headerListener.onImageClick(imageView);
        }
    }

    @Override
    public void onLocationClick(View locationView) {
        if (headerListener != null) {
            headerListener.onLocationClick(locationView);
        }
    }

    @Override
    public void onCommentClick(View commentBtn) {
        if (headerListener != null) {
            headerListener.onCommentClick(commentBtn);
        }
        // The outside listener hears the click first; the tab then switches only if autoSwitch is
        // on.
        if (autoSwitch) {
            setCommentSelected(true);
        }
    }

    @Override
    public void onForwardClick(View forwardBtn) {
        if (headerListener != null) {
            headerListener.onForwardClick(forwardBtn);
        }
        if (autoSwitch) {
            setCommentSelected(false);
        }
    }

    /**
     * After this call, header clicks are still relayed but no longer change the selected tab.
     */
    public void disableAutoSwitch() {
        autoSwitch = false;
        layoutMark();
    }

    public void selectComments() {
        // Sets the field directly, bypassing the change check, so the colors are applied even when
        // comments are already selected.
        commentSelected = true;
        updateTabColors();
    }
}
