/*
 * Reuses the friend invitation rows to show circle invitations. Each row has the circle name,
 * member count, relative invite time, logo, a line of clickable inviter names, and a status area
 * chosen by the invitation status. Every clickable view is tagged with its row position as an
 * Integer. The click handlers attached in setupViewHolder read that tag back and pass the position
 * to the inherited listener. Logo loading follows the inherited scroll state: it loads immediately
 * when idle, and otherwise only the resource is set.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleAuthor;
import cn.com.prinofen.win.models.fastJson.CircleInvitationMgs;

import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.util.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class CircleInviteAdapter extends FriendInviteAdapter {

    public CircleInviteAdapter(Context context, ResourceBitmapCache2 imageLoader) {
        super(context, imageLoader, false);
    }
    
    @Override
    protected final void setupViewHolder(int position, View convertView,
            ViewGroup parent, final FriendInviteViewHolder holder) {
        super.setupViewHolder(position, convertView, parent, holder);
        // Handlers are attached only if a listener exists when the holder is set up; without one,
        // this method gives the buttons and profile views no click handling.
        if (this.listener != null) {
            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The Integer tag comes from fillViewHolder, which rewrites it on every bind,
                    // so recycled rows report their current position.
                    int position = (Integer) v.getTag();
                    listener.onInviteAccept(position, 0);
                }
            });
            holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    int position = (Integer) v.getTag();
                    listener.onInviteReject(position, 0, 0);
                }
            });
            // Tapping either the circle name or its logo asks for the profile at that position.
            holder.nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    int position = (Integer) v.getTag();
                    listener.onProfileClick(position);
                }
            });
            holder.portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    int position = (Integer) v.getTag();
                    listener.onProfileClick(position);
                }
            });
        }
    }

    @Override
    protected final void fillViewHolder(int position,
            FriendInviteViewHolder holder, ModelItem item) {
        // The cast assumes every item bound by this adapter is a CircleInvitationMgs; any other
        // type throws ClassCastException.
        CircleInvitationMgs invitation = (CircleInvitationMgs) item;
        Circle circle = invitation.getCircleInfo();
        holder.nickname.setText(circle.getTeamName());
        String datetime = invitation.getInviteTime();
        // A null time, or one that fails to parse as year-month-day hour:minute, leaves timeText
        // untouched, so a recycled row keeps its previous text.
        if (datetime != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = format.parse(datetime);
                format.format(date);
                holder.timeText.setText(MiscUtils.formatRelative(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        holder.acceptButton.setTag(position);
        holder.rejectButton.setTag(position);
        holder.nickname.setTag(position);
        holder.portrait.setTag(position);
        
        holder.messageText.setText(context.getResources().getString(R.string.circle_item_count, circle.getTeamMemberCount()));

        String messageSent = context.getResources().getString(R.string.circle_invite_from_friends);
        ArrayList<CircleAuthor> inviters = invitation.getBuddys();
        // Inviter names follow the fixed prefix, and each name is followed by a space and covered
        // by its own link and colour spans. With a 5-character prefix and a 3-character name, the
        // name plus space occupies 5 to 9, and both spans cover exactly that range.
        SpannableStringBuilder sb = new SpannableStringBuilder(messageSent);
        if (inviters != null) {
            for (CircleAuthor ib : inviters) {
                String inviterName = ib.getNickname();
                inviterName += " ";
                int start = sb.length();
                sb.append(inviterName);
                // Each name links to a userfeed URI that carries the inviter's user id.
                String url = String.format("prinofen://cn.com.prinofen.win/userfeed/%1$s", ib.getUserId());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later appended at the span end out of the
                // link, so each inviter's spans cover only that inviter's name.
                sb.setSpan(new URLSpan(url), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.circle_detail_textcolor1)), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.invitersText.setText(sb);
        // Without LinkMovementMethod the URLSpans would be drawn but would not respond to taps.
        holder.invitersText.setMovementMethod(LinkMovementMethod.getInstance());
        
        final Resource resource = circle.getLogoResource();
        if (resource != null) {
            // scrollState is inherited. When idle the logo loads now; otherwise only the resource
            // is set.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                holder.portrait.loadResource(resource);
            } else {
                holder.portrait.setResource(resource);
            }
        } else {
            // Clearing the resource keeps a recycled row from showing another circle's logo.
            holder.portrait.setResource(null);
        }
        
        // Status 0 shows the action buttons. Status 1 shows the applied message, 2 the rejected
        // one, and 3 and 5 show failure messages, with the last three in the reject colour. Any
        // other value, such as 4, changes nothing, so the row keeps the visibility it was last
        // bound with.
        switch (invitation.getStatus()) {
        case 0:
            holder.statusLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the status text's space in the layout while the buttons show.
            holder.statusText.setVisibility(View.INVISIBLE);
            break;
        case 1:
            holder.statusLayout.setVisibility(View.INVISIBLE);
            holder.statusText.setText(R.string.friend_invite_apply_message);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.friend_invite_apply_text));
            holder.statusText.setVisibility(View.VISIBLE);
            break;
        case 2:
            holder.statusLayout.setVisibility(View.INVISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(R.string.friend_invite_reject_message);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.friend_invite_reject_text));
            break;
        case 3:
            holder.statusLayout.setVisibility(View.INVISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(R.string.circle_invite_fail_out_of_range);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.friend_invite_reject_text));
            break;
        case 5:
            holder.statusLayout.setVisibility(View.INVISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(R.string.circle_invite_fail_added);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.friend_invite_reject_text));
            break;
        }
    }

}
