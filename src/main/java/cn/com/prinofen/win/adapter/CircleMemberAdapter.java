/*
 * Lists circle members with avatar, nickname, gender text and icon, and province. In editable mode
 * a delete button appears on every non-admin row. The delete button is tagged with its row's
 * CircleMember and handled by onClick, which passes that member to the OnMemberDeleteListener;
 * removeMember then drops it from the list and refreshes. Avatars get rounded corners and load at
 * once only while the list is idle. During a scroll the resource is just set, and when scrolling
 * stops or the child count changes, attached rows are asked to display it.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.CircleMember;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.util.BitmapUtils;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

public class CircleMemberAdapter extends com.renrelor.adapter.BaseListAdapter<CircleMember> implements View.OnClickListener, BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

    /**
     * Shared bitmap cache; it is protected, so subclasses can reach it.
     */
    protected ResourceBitmapCache2 imageLoader;

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Both gender icons are loaded once here and shared by all rows.
     */
    public CircleMemberAdapter(Context context, ResourceBitmapCache2 imageLoader2) {
        this.context = context;
        this.imageLoader = imageLoader2;
        this.inflater = LayoutInflater.from(context);
        maleIcon = this.context.getResources().getDrawable(R.drawable.profile_icon_male_h);
        femaleIcon = this.context.getResources().getDrawable(R.drawable.profile_icon_female_h);
    }

    @Override
    public int getCount() {
        // Unlike the feed adapter this has no null guard, so items must be set before the list
        // is shown.
        return items.size();
    }

    public final CircleMember getMember(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the member's own id, so ids stay tied to members rather than to positions when
        // members are removed.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag is treated like no view at all and is inflated afresh, so only rows
        // that carry a holder are reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_group_member, null);
            holder.avatar = (AsyncImageView) convertView.findViewById(android.R.id.icon);
            holder.nickname = (TextView) convertView.findViewById(android.R.id.text1);
            holder.genderText = (TextView) convertView.findViewById(android.R.id.text2);
            holder.address = (TextView) convertView.findViewById(R.id.user_address);
            holder.deleteButton= (Button) convertView.findViewById(R.id.del_btn);
            // The listener is set once per inflated row; the member it acts on comes from the tag
            // refreshed on each bind.
            holder.deleteButton.setOnClickListener(this);
            holder.settingEnter = convertView.findViewById(R.id.iv_setting_enter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CircleMember item = items.get(position);
        holder.nickname.setText(item.getNickname());
        // gender 1 is male
        holder.genderText.setText(item.getGender() == 1 ? "男" : "女");
        // Both icons are shared across rows, and setCompoundDrawables draws with each drawable's
        // own bounds, so the bounds are set to the minimum size before use. Any gender other than
        // 1, such as 0 or 2, gets the female icon and text.
        if(item.getGender() == 1){
            maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
            holder.genderText.setCompoundDrawables (maleIcon , null , null, null) ;
        } else {
            femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
            holder.genderText.setCompoundDrawables (femaleIcon , null , null, null) ;
        }
        // An empty or null province falls back to the placeholder string.
        if(TextUtils.isEmpty(item.getProvince())){
            holder.address.setText(context.getString(R.string.recent_visitor_address_null));
        } else {
            holder.address.setText(item.getProvince());
        }
        // Editable mode hides the delete button for admins and hides the settings arrow. Read-only
        // mode hides all delete buttons and shows the arrow.
        if (editable) {
            holder.deleteButton.setVisibility(item.isAdmin() ? View.GONE : View.VISIBLE);
            holder.settingEnter.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.settingEnter.setVisibility(View.VISIBLE);
        }
        holder.deleteButton.setTag(item);
        // A new provider is attached on every bind. Both paths round the bitmap's corners with
        // radius 3.0 and return null when the cache gives nothing.
        holder.avatar.setBitmapProvider(new AsyncImageView.BitmapProvider() {

            @Override
            public Bitmap getBitmap(Resource r) {
                Bitmap b = imageLoader.get(r);
                if (b !=null){
                    return BitmapUtils.roundCorner(b, 3.0F);
                }
                return null;
            }

            @Override
            public Bitmap getCachedBitmap(Resource r) {
                Bitmap b = imageLoader.getCached(r);
                if (b !=null){
                    return BitmapUtils.roundCorner(b, 3.0F);
                }
                return null;
            }
        });
        final Resource resource = item.getResource();
        if (resource != null) {
            // scrollState starts at 0, which equals SCROLL_STATE_IDLE, so avatars load at once
            // until the first scroll event arrives.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                holder.avatar.loadResource(resource);
            } else {
                holder.avatar.setResource(resource);
            }
        } else {
            holder.avatar.setResource(null);
        }
        return convertView;
    }

    public final void unregisterObserver(){
        WinContext.getInstance().getImageLoader().deleteObserver(this);
    }

    public final void registerObserver(){
        WinContext.getInstance().getImageLoader().addObserver(this);
    }

    static final class ViewHolder {
        private AsyncImageView avatar;
        private TextView nickname;
        private TextView genderText;
        private TextView address;
        private Button deleteButton;
        private View settingEnter;
    }

    @Override
    public final void onChildCountChanged(AbsListView listView, int notifyCount) {
        Log.d("Reading", "onResourceStatueChange");
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Log.d("Reading", "onResourceStatueChange_SCROLL_STATE_IDLE");
            // Counts down from notifyCount. getChildAt gives null for indexes past the last child,
            // and children whose tag is not a ViewHolder are skipped.
            for (int i = notifyCount; --i >= 0;) {
                if(listView.getChildAt(i) != null
                        && listView.getChildAt(i).getTag() != null
                        && listView.getChildAt(i).getTag() instanceof ViewHolder){
                    ViewHolder holder = (ViewHolder) listView.getChildAt(i).getTag();
                    Log.d("Reading", "onResourceStatueChange_displayResource");
                    holder.avatar.displayResource();
                }
            }
        }
    }

    private int scrollState;
    @Override
    public final void onScrollStateChanged(int scrollState, AbsListView listView,int firstVisibleItem,
            int visibleItemCount, int totalCount, boolean isReachListViewBorder) {
        // Stored first so later getView calls bind rows with the new state.
        this.scrollState = scrollState;
        Log.d("Reading", "onScrollStateListener");
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Log.d("Reading", "onScrollStateListener_SCROLL_STATE_IDLE");
            // totalCount may exceed the attached children. With 30 members and 6 children, indexes
            // 29 to 6 return null and only 0 to 5 display their avatars.
            for (int i = totalCount; --i >= 0;) {
                if(listView.getChildAt(i) != null
                        && listView.getChildAt(i).getTag() != null
                        && listView.getChildAt(i).getTag() instanceof ViewHolder){
                    ViewHolder holder = (ViewHolder) listView.getChildAt(i).getTag();
                    Log.d("Reading", "onScrollStateListener_displayResource");
                    holder.avatar.displayResource();
                }
            }
        }
    }

    @Override
    public final void onGestureEnd() {
    }

    @Override
    public final void onScrolled() {
    }

    /**
     * 删除
     */
    private boolean editable;
    public final void setEditable(boolean canEdit) {
        this.editable = canEdit;
        // Rebinding applies the new mode to the rows on screen at once.
        notifyDataSetChanged();
    }
    
    public final boolean isEditable() {
        return editable;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored without a listener. This handler is attached only to delete buttons,
        // whose tag is the CircleMember set in getView.
        if(memberDeleteListener != null){
            final CircleMember item = (CircleMember) v.getTag();
            memberDeleteListener.onDelete(item);
        }
    }
    private OnMemberDeleteListener memberDeleteListener;
    public final void setMemberDeleteListener(OnMemberDeleteListener l){
        this.memberDeleteListener = l;
    }

    private Drawable maleIcon;
    private Drawable femaleIcon;
    public static interface OnMemberDeleteListener{
        public void onDelete(CircleMember item);
    }
    
    public final void removeMember(CircleMember item){
        // Removes by equals, so only the first matching member goes, and the refresh follows at
        // once.
        items.remove(item);
        notifyDataSetChanged();
    }
}
