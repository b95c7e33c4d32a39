/*
 * Holds unread counters for a user's notifications, filled from JSON through fastjson's JSONField
 * key names, and answers whether anything is pending. The counts travel in two forms. One is an
 * Android Parcel, read back by position, so writeToParcel and the Parcel constructor must keep the
 * same order. The other is a '$'-separated text of name:value pairs, made by toSerializable and
 * read by reverseSerializable. Only six counts are carried in those forms; groupNotifyCount stays
 * in memory only.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

public class StatusMessage implements Parcelable, ModelItem {

    private int mentionsCount;//@数量
    private int friendInviteCount;//好友邀请数量
    private int commentCount;//评论数量
    private int newsFeedCount;//头条更新数量
    private int chatUnReadCount; // 未读消息 数量提醒
    /**
     * Has no JSONField name, unlike the other counters. It is counted by isHaveMsg but not by
     * hasChange, the parcel or the text form.
     */
    private int groupNotifyCount;//圈子通知数量提醒
    private int circleInviteCount; //圈子邀请数量

    /**
     * fastjson maps this property to the JSON key new_at_count; the getter and setter carry the
     * same name, so reading and writing use one key.
     */
    @JSONField(name = "new_at_count")
    public int getMentionsCount() {
        return mentionsCount;
    }

    @JSONField(name = "new_at_count")
    public void setMentionsCount(int mentionsCount) {
        this.mentionsCount = mentionsCount;
    }

    @JSONField(name = "new_friend_invite_count")
    public int getFriendInviteCount() {
        return friendInviteCount;
    }

    @JSONField(name = "new_friend_invite_count")
    public void setFriendInviteCount(int friendInviteCount) {
        this.friendInviteCount = friendInviteCount;
    }

    @JSONField(name = "new_comment_count")
    public int getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "new_comment_count")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "new_feed_count")
    public int getNewsFeedCount() {
        return newsFeedCount;
    }

    @JSONField(name = "new_feed_count")
    public void setNewsFeedCount(int newsFeedCount) {
        this.newsFeedCount = newsFeedCount;
    }

    @JSONField(name = "mf_unreadmsg_count")
    public int getChatUnReadCount() {
        return chatUnReadCount;
    }

    @JSONField(name = "mf_unreadmsg_count")
    public void setChatUnReadCount(int chatUnReadCount) {
        this.chatUnReadCount = chatUnReadCount;
    }

    /**
     * True when any of the six carried counts is positive, the feed count included;
     * groupNotifyCount is not consulted.
     */
    public boolean hasChange() {
        if (getCommentCount() > 0 || getMentionsCount() > 0 || getFriendInviteCount() > 0 || getNewsFeedCount() > 0 || getCircleInviteCount() > 0 || getChatUnReadCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasNewFeed() {
        if (getNewsFeedCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order is comment, friend invite, mention, feed, circle invite, chat unread; the Parcel
     * constructor reads in this same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCommentCount());
        dest.writeInt(getFriendInviteCount());
        dest.writeInt(getMentionsCount());
        dest.writeInt(getNewsFeedCount());
        dest.writeInt(getCircleInviteCount());
        dest.writeInt(getChatUnReadCount());
    }

    public static final Creator<StatusMessage> CREATOR = new Creator<StatusMessage>() {
        public StatusMessage createFromParcel(Parcel source) {
            return new StatusMessage(source);
        }

        public StatusMessage[] newArray(int size) {
            return new StatusMessage[size];
        }
    };

    public StatusMessage(Parcel in) {
        setCommentCount(in.readInt());
        setFriendInviteCount(in.readInt());
        setMentionsCount(in.readInt());
        setNewsFeedCount(in.readInt());
        setCircleInviteCount(in.readInt());
        setChatUnReadCount(in.readInt());
    }

    public StatusMessage() {

    }

    /**
     * Produces text such as
     * mentionsCount:1$friendInviteCount:0$commentCount:2$newsFeedCount:0$circleInviteCount:0$chatUnReadCount:3,
     * with no '$' after the last pair.
     */
    public String toSerializable() {
        StringBuilder sb = new StringBuilder();
        sb.append("mentionsCount:").append(mentionsCount).append("$");
        sb.append("friendInviteCount:").append(friendInviteCount).append("$");
        sb.append("commentCount:").append(commentCount).append("$");
        sb.append("newsFeedCount:").append(newsFeedCount).append("$");
        sb.append("circleInviteCount:").append(circleInviteCount).append("$");
        sb.append("chatUnReadCount:").append(chatUnReadCount);
        return sb.toString();
    }

    /**
     * Null or empty input leaves every count unchanged, and any name missing from the text also
     * keeps its current value.
     */
    public void reverseSerializable(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // entries are "name:value" pairs separated by a literal '$'
        String[] serialiazies = str.split("\\$");
        for (String serialiaze : serialiazies) {
            // Takes everything after the first colon. An entry with no colon gives indexOf -1, so
            // the whole entry becomes the value and parseInt throws NumberFormatException. For
            // "commentCount:" the value is empty and the count is set to 0.
            final String value = serialiaze.substring(serialiaze.indexOf(":") + 1);
            final int intValue;
            if (!TextUtils.isEmpty(value)) {
                intValue = Integer.parseInt(value);
            } else {
                intValue = 0;
            }
            // Names are matched by substring search, so an entry goes to the first name in this
            // chain that it contains. Entries matching none, such as an empty piece from "$$", are
            // ignored.
            if (serialiaze.indexOf("mentionsCount") >= 0) {
                setMentionsCount(intValue);
            } else if (serialiaze.indexOf("friendInviteCount") >= 0) {
                setFriendInviteCount(intValue);
            } else if (serialiaze.indexOf("commentCount") >= 0) {
                setCommentCount(intValue);
            } else if (serialiaze.indexOf("newsFeedCount") >= 0) {
                setNewsFeedCount(intValue);
            } else if (serialiaze.indexOf("circleInviteCount") >= 0) {
                setCircleInviteCount(intValue);
            } else if (serialiaze.indexOf("chatUnReadCount") >= 0) {
                setChatUnReadCount(intValue);
            }
        }
    }

    /**
     * Sums the comment, group notify, friend invite, mention, circle invite and chat unread counts
     * and reports whether the sum is positive; unlike hasChange, it leaves out the feed count.
     */
    public boolean isHaveMsg() {
        int goupCout = getCommentCount() + getGroupNotifyCount() +
                getFriendInviteCount() + getMentionsCount()
                + getCircleInviteCount() + getChatUnReadCount();
        if (goupCout > 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getGroupNotifyCount() {
        return groupNotifyCount;
    }

    public void setGroupNotifyCount(int groupNotifyCount) {
        this.groupNotifyCount = groupNotifyCount;
    }

    @JSONField(name = "new_circle_invite_notify_count")
    public int getCircleInviteCount() {
        return circleInviteCount;
    }

    @JSONField(name = "new_circle_invite_notify_count")
    public void setCircleInviteCount(int circleInviteCount) {
        this.circleInviteCount = circleInviteCount;
    }
}
