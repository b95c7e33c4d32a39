/*
 * Lists recommended friends, each row showing a portrait, a nickname and an action area whose text
 * and progress bar follow the friend's isFriend value. getView builds and wires a row once. On
 * every bind it stores the position on the action area and the Friend on the portrait and
 * nickname, so click handlers can tell a RecommendActionListener which row or friend was touched.
 * updateFriend copies a new relation value into the matching friend and refreshes the list.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Friend;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

import java.util.ArrayList;
import java.util.List;

public final class FriendRecommendAdapter extends BaseListAdapter<Friend> implements BaseListView.OnChildCountChangedListener {

    Context context;
    List<Friend> friends;

    ResourceBitmapCache2 imageLoader;
    /**
     * Every row inflated by getView is appended here and never removed. onChildCountChanged walks
     * the whole list.
     */
    ArrayList<View> views;
    LayoutInflater inflater;
    RecommendActionListener listener;

    public FriendRecommendAdapter(Context context, List<Friend> friends,
            ResourceBitmapCache2 icache) {
        super();
        this.context = context;
        this.friends = friends;
        imageLoader = icache;
        inflater = LayoutInflater.from(this.context);
        views = new ArrayList<View>();
    }

    public final void setListener(RecommendActionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        // Counts the list given to the constructor, which the adapter reads in place. Changes the
        // caller makes to that list show up on the next refresh.
        return this.friends.size();
    }

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    public Friend getFriend(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private final class RecommendViewHolder {
        AsyncImageView portrait;
        TextView nickname;
        TextView actionText;
        View layout;
        ProgressBar progress;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder = null;
        if (convertView == null) {
            holder = new RecommendViewHolder();
            convertView = this.inflater.inflate(R.layout.item_asyncimage_text_pro, null);

            holder.portrait = (AsyncImageView) convertView.findViewById(R.id.asyncimage);

            holder.nickname = (TextView) convertView.findViewById(R.id.text1);
            holder.actionText = (TextView) convertView.findViewById(R.id.text2);
            holder.layout = convertView.findViewById(R.id.layout);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);

            holder.portrait.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public Bitmap getBitmap(Resource resource) {
                    return imageLoader.get(resource);
                }

                @Override
                public Bitmap getCachedBitmap(Resource resource) {
                    return imageLoader.getCached(resource);
                }
            });

            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The handlers check the listener on each click, so it may be set or replaced
                    // after rows exist.
                    if(listener!=null){
                        listener.onRecommendClick((Integer) v.getTag());
                    }
                }
            });
            holder.portrait.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onFriendClick((Friend) v.getTag());
                    }
                }
            });
            holder.nickname.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onFriendClick((Friend) v.getTag());
                    }
                }
            });

            convertView.setTag(holder);
            this.views.add(convertView);
        }
        // Read back from the tag for both new and recycled rows.
        holder = (RecommendViewHolder) convertView.getTag();
        holder.portrait.loadResource(getFriend(position).portraitResource());
        holder.nickname.setText(getFriend(position).getNickname());
        holder.layout.setTag(position);
        holder.portrait.setTag(getFriend(position));
        holder.nickname.setTag(getFriend(position));

        // The progress bar, action text and enabled state are reset before the relation check, so
        // a recycled row does not carry the previous friend's state. Values other than 0, 2 and 3
        // keep this reset state and set no text.
        holder.progress.setVisibility(View.GONE);
        holder.actionText.setVisibility(View.VISIBLE);
        holder.layout.setEnabled(true);
        // 判断好友关系
        if (getFriend(position).isFriend() == 0) { //可添加
            holder.layout.setEnabled(true);
            holder.actionText.setText(R.string.friend_recommend_add);
            holder.actionText.setTextColor(context.getResources().getColor(R.color.white));
        } else if (getFriend(position).isFriend() == 2) { //已发送请求
            holder.layout.setEnabled(false);
            holder.actionText.setText(R.string.friend_recommend_already_sendrequest);
            holder.actionText.setTextColor(context.getResources().getColor(R.color.gray));
        }else if(getFriend(position).isFriend() == 3  ){//  添加中
            holder.progress.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public static interface RecommendActionListener {// 接口回调，推荐好友添加按钮，头像或昵称点击
        void onRecommendClick(int position);

        void onFriendClick(Friend friend);
    }

    public final void updateFriend(Friend friend) {
        if (this.friends != null) {
            for (Friend f : this.friends) {
                // Matches on user id and updates only the first matching entry.
                // notifyDataSetChanged is called only when a match is found.
                if (f.getUserIdInt() == friend.getUserIdInt()) {
                    f.setFriend(friend.isFriend());
                    this.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public final void registerObserver() {
        WinContext.getInstance().getImageLoader().addObserver(this);
    }

    public final void unregisterObserver() {
        WinContext.getInstance().getImageLoader().deleteObserver(this);
    }

    @Override
    public final void onChildCountChanged(AbsListView view, int isReleased) {

        // Asks every remembered row's portrait to display. The second parameter is not read.
        for (View v : views) {
            AsyncImageView asyncImageView = ((RecommendViewHolder) v.getTag()).portrait;
            asyncImageView.displayResource();
        }

    }

}
