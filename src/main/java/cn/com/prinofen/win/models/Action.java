/*
 * Holds one record of four integer fields plus a timestamp, and converts it into three forms: an
 * Android Parcel, a ContentValues row keyed by field name, and a yyyyMMddHHmmss string of its
 * time. Fields are read back from the Parcel by position, so writeToParcel and the Parcel
 * constructor must keep the same order: fid, tid, value, type, then time. canCombine tests whether
 * two records share fid and tid, and addValue sums another amount into this record's value.
 */
package cn.com.prinofen.win.models;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.model.ModelItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Action implements Parcelable, ModelItem {

    int fid;
    int tid;
    int type;
    int value;

    Date time;

    public Action() {
    }

    /**
     * The parameter order (value, then type) differs from the field order. The time is stamped
     * with the current clock.
     */
    public Action(int id, int tid, int value, int type) {
        this.fid = id;
        this.tid = tid;
        this.type = type;
        this.value = value;
        time = new Date(System.currentTimeMillis());
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getValue() {
        return value;
    }

    /**
     * Adds to the stored value instead of replacing it; int overflow wraps silently.
     */
    public void addValue(int value) {
        this.value += value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setTime(long time) {
        this.time = new Date(time);
    }

    /**
     * Returns an empty string when no time is set. Otherwise returns 14 digits, from the
     * four-digit year down to seconds, formatted in the default time zone.
     */
    public String getTimeString() {
        return time == null ? "" : new SimpleDateFormat("yyyyMMddHHmmss").format(time);
    }

    public Uri getContentUri() {
        return null;
    }

    public String getIdentityColumnName() {
        return null;
    }

    public long getIdentity() {
        return 0;
    }

    /**
     * Requires time to be set, because time.getTime() is called unconditionally and the no-arg
     * constructor leaves time null. The time is stored as epoch milliseconds.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("fid", fid);
        values.put("tid", tid);
        values.put("type", type);
        values.put("value", value);
        values.put("time", time.getTime());
        return values;
    }

    public String[] getProjection() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fid);
        dest.writeInt(tid);
        dest.writeInt(value);
        dest.writeInt(type);
        // A null time is written as 0, which the Parcel constructor reads back as null; a time of
        // exactly epoch zero therefore also comes back null.
        if (time != null) {
            dest.writeLong(time.getTime());
        } else {
            dest.writeLong(0);
        }
    }

    public Action(Parcel src) {
        fid = src.readInt();
        tid = src.readInt();
        value = src.readInt();
        type = src.readInt();
        // 0 marks a missing time
        long timeMillis = src.readLong();
        if (timeMillis != 0) {
            time = new Date(timeMillis);
        }
    }

    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {

        @Override
        public Action createFromParcel(Parcel source) {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }

    };

    /**
     * True when both records have the same fid and tid; type, value and time are not compared.
     * other must be non-null.
     */
    public boolean canCombine(Action other) {
        return other.tid == tid && fid == other.fid;
    }
}
