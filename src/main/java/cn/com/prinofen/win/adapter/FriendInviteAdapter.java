/*
 * Binds friend or circle invite records to list rows that show a nickname, a portrait, a relative
 * request time, and either accept/reject buttons or a status line. getView inflates a row and
 * wires it once through setupViewHolder, then fillViewHolder refreshes it on every bind.
 * fillViewHolder stamps the row position on the clickable views, so click handlers can look up the
 * current invite and report it to an InviteActionListener. Portrait loading follows the list's
 * scroll state: during a scroll only the resource is assigned, and when the list settles,
 * onScrollStateChanged and onChildCountChanged ask the visible rows' portraits to display. The
 * listener must be set before rows are created, because handlers are attached only at that point.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.FriendInvite;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.util.MiscUtils;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FriendInviteAdapter extends BaseListAdapter  implements BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {
    static final class FriendInviteViewHolder {//ViewHolder是为了防止不必要的findViewById
        TextView nickname;
        AsyncImageView portrait;
        TextView statusText;
        Button acceptButton;
        Button rejectButton;
        View statusLayout;
        TextView messageText;
        TextView timeText;
        // 圈邀请
        ImageView inviterIcon;
        TextView invitersText;
    }
    
    protected Context context;
    LayoutInflater inflater;
    /**
     * Chosen in the constructor. True inflates item_friend_invite rows. False inflates
     * item_circle_invite rows and also looks up and shows the inviter views.
     */
    private boolean friendMode = true;

    /**
     * Last scroll state reported by the list. It starts at 0, which equals SCROLL_STATE_IDLE, so
     * rows bound before any scroll event load their portraits at once.
     */
    protected int scrollState;

    protected InviteActionListener listener;
    protected Drawable defaultPortrait;
    protected ResourceBitmapCache2 imageLoader;

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem returns null for positions past the end.
        return (null == items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (null == items || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Runs once per inflated row and caches its child views. The handlers it attaches read the
     * position from each clicked view's tag, not from the position argument, because the row will
     * be recycled for other positions.
     */
    protected void setupViewHolder(int position, View convertView,
            ViewGroup parent, FriendInviteViewHolder viewHolder) {
        viewHolder.nickname = (TextView) convertView.findViewById(android.R.id.title);
        viewHolder.portrait = (AsyncImageView) convertView.findViewById(android.R.id.icon);
        viewHolder.statusText = (TextView) convertView.findViewById(android.R.id.summary);

        viewHolder.messageText = (TextView) convertView.findViewById(android.R.id.message);
        
        viewHolder.statusLayout = convertView.findViewById(android.R.id.toggle);
        viewHolder.acceptButton = (Button) convertView.findViewById(android.R.id.button1);
        viewHolder.rejectButton = (Button) convertView.findViewById(android.R.id.button2);
        viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
        
        // 邀请者有关控件的引用 
        if (!friendMode) {
            viewHolder.inviterIcon = (ImageView) convertView.findViewById(android.R.id.icon1);
            viewHolder.invitersText = (TextView) convertView
                    .findViewById(R.id.inviters_text_view);

            viewHolder.inviterIcon.setVisibility(View.VISIBLE);
            viewHolder.invitersText.setVisibility(View.VISIBLE);
        }

        // Handlers are attached only if a listener exists at this moment. A listener set later
        // reaches only rows inflated after that call, and each handler reads the listener field
        // when clicked.
        if (listener != null) {
            viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fillViewHolder sets this tag on every bind, so it holds the position the row
                    // currently shows.
                    final int position = (Integer) v.getTag();
                    FriendInvite fi = (FriendInvite) FriendInviteAdapter.this.getItem(position);
                    FriendInviteAdapter.this.listener.onInviteAccept(position,
                            fi.getUserIdInt() );
                }
            });
            // The reject button reports through onInviteReject and also passes the
            // invite's service id.
            viewHolder.rejectButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final int position = (Integer) v.getTag();
                    FriendInvite fi = (FriendInvite) FriendInviteAdapter.this.getItem(position);
                    FriendInviteAdapter.this.listener.onInviteReject(
                            position, fi.getServiceId(), fi.getUserIdInt());
                }
            });
            viewHolder.nickname.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    final int position = (Integer) v.getTag();
                    FriendInvite fi = (FriendInvite) FriendInviteAdapter.this.getItem(position);
                    fi.getUserIdInt();
                    FriendInviteAdapter.this.listener.onProfileClick(position);
                }
            });
            viewHolder.portrait.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    final int position = (Integer) v.getTag();
                    FriendInvite fi = (FriendInvite) FriendInviteAdapter.this.getItem(position);
                    fi.getUserIdInt();
                    FriendInviteAdapter.this.listener.onProfileClick(position);
                    
                }
            });
        }
        
        // The portrait fetches through the injected cache: getBitmap is used for loading and
        // getCachedBitmap for bitmaps the cache already holds.
        viewHolder.portrait.setDefaultImage(this.defaultPortrait);
        viewHolder.portrait.setBitmapProvider(new AsyncImageView.BitmapProvider() {
            @Override
            public Bitmap getBitmap(Resource resource) {
                return FriendInviteAdapter.this.imageLoader.get(resource);
            }

            @Override
            public Bitmap getCachedBitmap(Resource resource) {
                return FriendInviteAdapter.this.imageLoader.getCached(resource);
            }
        });
    }

    protected void fillViewHolder(int position, FriendInviteViewHolder viewHolder,
            ModelItem item){
        
        FriendInvite inviteItem = (FriendInvite)item;
        viewHolder.nickname.setText(inviteItem.getNickname());

        // The request time is parsed with the pattern yyyy-MM-dd HH:mm and shown as text relative
        // to now by MiscUtils.formatRelative. If parsing throws, the stack trace is printed and
        // the time text is left as it was.
        String timeline = null;
        timeline = inviteItem.getRequestTime();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//格式化成2010-12-22 17:49
            Date date = sdf.parse(timeline);
            timeline = sdf.format(date);
            timeline =  MiscUtils.formatRelative(date);
            viewHolder.timeText.setText(timeline);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Positions are stored as boxed Integers and cast back in the click handlers.
        viewHolder.acceptButton.setTag(position);// setOnClick
        viewHolder.rejectButton.setTag(position);// setOnClick
        viewHolder.nickname.setTag(position);//setOnClick
        viewHolder.portrait.setTag(position);
        viewHolder.messageText.setText(this.context.getResources().getString(
                R.string.friend_request_message_tip));

        // 取名片头像
        Resource iconResource = inviteItem.portraitResource();
        // When the list is idle, the portrait loads at once with loadResource. During a scroll or
        // fling, setResource is used instead, and displayResource is called on each row later when
        // scrolling stops. A missing resource clears the portrait with null.
        if (iconResource != null) {
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                viewHolder.portrait.loadResource(iconResource);
                break;
            }
            default: {
                viewHolder.portrait.setResource(iconResource);
                break;
            }
            }
        } else {
            viewHolder.portrait.setResource(null);
        }

        // Status 0 shows the accept/reject layout and hides the status text. Statuses 1 and 2 hide
        // the layout and show the status text, each with its own string and color. Any other value
        // changes neither view.
        switch (inviteItem.getStatus()) {
        case 0:
            viewHolder.statusLayout.setVisibility(View.VISIBLE);
            viewHolder.statusText.setVisibility(View.INVISIBLE);
            break;
        case 1:
            viewHolder.statusLayout.setVisibility(View.INVISIBLE);
            viewHolder.statusText.setText(R.string.friend_invite_apply_message);
            viewHolder.statusText.setTextColor(this.context.getResources().getColor(
                    R.color.friend_invite_apply_text));
            viewHolder.statusText.setVisibility(View.VISIBLE);
            break;
        case 2:
            viewHolder.statusLayout.setVisibility(View.INVISIBLE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(R.string.friend_invite_reject_message);
            viewHolder.statusText.setTextColor(this.context.getResources().getColor(
                    R.color.friend_invite_reject_text));
            break;
        default:
            break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FriendInviteViewHolder viewHolder = null;
        // A convertView is reused only if it carries a holder tag. Otherwise a new row is inflated
        // for the current mode and set up.
        if(null != convertView && null != convertView.getTag()){
            viewHolder = (FriendInviteViewHolder) convertView.getTag();
        }else{
            if (friendMode) {
                convertView = this.inflater.inflate(R.layout.item_friend_invite, parent, false);
            } else {
                // 圈邀请
                convertView = this.inflater.inflate(R.layout.item_circle_invite, parent, false);
            }

            viewHolder = new FriendInviteViewHolder();
            setupViewHolder(position, convertView, parent, viewHolder);
            convertView.setTag(viewHolder);
        }
        
        // 填充viewHolder
        ModelItem item = (ModelItem) this.getItem(position);
        fillViewHolder(position, viewHolder, item);
        
        return convertView;
    }

    public FriendInviteAdapter(Context context, ResourceBitmapCache2 imageLoader,
            boolean friendMode) {
        this.context = context;
        this.friendMode = friendMode;//是否是好友邀请
        this.inflater = LayoutInflater.from(context);
        this.defaultPortrait = context.getResources().getDrawable(R.drawable.default_portrait);

        this.imageLoader = imageLoader;
    }

    public final void setListener(InviteActionListener listener){
        this.listener = listener;
    }
    
    public static interface InviteActionListener {// 接口回调，头像点击->查看个人信息，接受按钮，拒绝按钮
        void onProfileClick(int position);
        
        void onInviteAccept(int position, int userId);

        void onInviteReject(int position, int serviceId, int userId);
    }

    /**
     * Removes this adapter from the observers of the image loader held by WinContext. It pairs
     * with registerObserver.
     */
    public final void unregisterObserver() {
        WinContext.getInstance().getImageLoader().deleteObserver(this);
    }

    /**
     * Adds this adapter as an observer of the image loader held by WinContext. Call
     * unregisterObserver when done so the loader stops referencing the adapter.
     */
    public final void registerObserver() {
        WinContext.getInstance().getImageLoader().addObserver(this);
    }

    @Override
    public final void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount, boolean isReleased) {
        // Stored before the loop so that fillViewHolder uses the new state for rows bound
        // afterward.
        this.scrollState = scrollState;

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Walks child indexes from totalItemCount - 1 down to 0. getChildAt returns null for
            // indexes beyond the visible children, and the null check skips them. Only rows tagged
            // with this adapter's holder get displayResource.
            for (int i = totalItemCount - 1; i >= 0; i--) {
                if (view.getChildAt(i) != null && view.getChildAt(i).getTag() != null) {
                    if (view.getChildAt(i).getTag() instanceof FriendInviteViewHolder) {
                        ((FriendInviteViewHolder) view.getChildAt(i).getTag()).portrait.displayResource();
                    }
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

    @Override
    public final void onChildCountChanged(AbsListView view, int scrollState) {
        // Here the second parameter serves as a child count, not a scroll state. For a value of 5,
        // indexes 4 down to 0 are visited, and only while this adapter's stored state is idle.
        if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            for (int i = scrollState - 1; i >= 0; i--) {
                if (view.getChildAt(i) != null && view.getChildAt(i).getTag() != null) {
                    if (view.getChildAt(i).getTag() instanceof FriendInviteViewHolder) {
                        ((FriendInviteViewHolder) view.getChildAt(i).getTag()).portrait.displayResource();
                    }
                }
            }
        }
    }
}
