/*
 * Turns the friend list into a multi-select picker. Each row shows a visible checkbox, and
 * selected user ids are kept in selectedIds. bindItemView sets each box from that list, so
 * recycled rows never keep a stale check. onItemChecked flips a box, updates the list, refuses new
 * selections at 199, and reports changes to a SelectionListener. After releaseViews the list is
 * null.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.Friend;

import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public final class FriendSelectAdapter extends FriendListAdapter
{
    private SelectionListener selectionListener;
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private final int maxSelectCount;

    public FriendSelectAdapter(Context context, List<Friend> friends, ResourceBitmapCache2 resourceLoader)
    {
        super(context, friends, resourceLoader);
        maxSelectCount = 10;
    }

    /**
     * 
     * @see FriendListAdapter#initItemView
     */
    @Override
    protected final void initItemView(View convertView, FriendItemHolder holder)
    {
        super.initItemView(convertView, holder);

        CheckBox box = (CheckBox) convertView.findViewById(R.id.choose);

        box.setVisibility(View.VISIBLE);

        holder.checkBox = box;
    }

    /**
     * 
     * @see FriendListAdapter#bindItemView
     */
    @Override
    protected final void bindItemView(View convertView, List<Friend> friends, int position)
    {
        FriendItemHolder tag = (FriendItemHolder) convertView.getTag();

        TextView nickname = tag.nickname;
        AsyncImageView portrait = tag.portrait;

        Friend friend = friends.get(position);

        nickname.setText(friend.getNickname());
        portrait.setResource(friend.portraitResource());
        portrait.displayResource();

        // The holder's position field stores the user id, and this id is the key checked against
        // selectedIds.
        tag.position = friend.getUserIdInt();

        tag.checkBox.setChecked(selectedIds.contains(tag.position));
    }

    /**
     * 
     * @see FriendListAdapter#releaseViews()
     */
    @Override
    public final void releaseViews()
    {
        super.releaseViews();
        if (selectedIds != null)
        {
            selectedIds.clear();
            // Sets selectedIds to null, so the selection methods expect no further calls after
            // release.
            selectedIds = null;
        }
        selectionListener = null;
    }

    @Override
    public final void onItemChecked(Integer selected, CheckBox selectBox)
    {
        boolean isChecked = selectBox.isChecked();
        // isChecked is the state before this click. With 199 ids selected, checking another box
        // only reports the limit, while unchecking still works.
        if (selectedIds.size() >= 199 && !isChecked)
        {
            if (selectionListener != null)
                selectionListener.onLimitReached();

            return;
        }

        selectBox.setChecked(!isChecked);
        if (isChecked)
        {
            // selected is an Integer, so List.remove(Object) runs and removes the id itself, not
            // an index.
            selectedIds.remove(selected);
        }
        else
        {
            selectedIds.add(selected);
        }

        if (selectionListener != null)
            selectionListener.onSelectionChanged(selectedIds.size());
    }

    public final ArrayList<Integer> getSelectedIds()
    {
        // Returns the live list, so callers see later changes.
        return selectedIds;
    }

    public final void setSelectionListener(SelectionListener listener)
    {
        selectionListener = listener;
    }

    public interface SelectionListener
    {
        public void onLimitReached();

        public void onSelectionChanged(int count);
    }
}
