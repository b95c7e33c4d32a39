/*
 * Holds a page record that moves between components as a Parcelable and is stored through a
 * content provider as ContentValues. The parcel constructor and writeToParcel must keep the same
 * field order: id, name, desc, status, then a 1/0 flag with the photo following only when the flag
 * is 1. Two separate yes/no attributes are packed into the one status int, one bit each. Resource
 * access goes to the attached photo's thumbnail.
 */
package cn.com.prinofen.win.models;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import cn.com.prinofen.win.database.PageColumns;

import com.renrelor.util.ParcelUtils;
import com.renrelor.model.Resource;
import com.renrelor.model.ModelItem;

/**
 * 页面信息
 */
public class PageInfo implements Parcelable, ModelItem {
    /**
     * Bit positions inside mStatus, passed as the sType argument of getStatus and setStatus.
     */
    public static final byte STATUS_TYPE = 0;
    public static final byte ATTENTION_TYPE = 1;

    /**
     * Plain 0/1 values for the bit chosen by sType, so UNATTENTION and NORMAL both clear a bit and
     * ATTENTION and PREPARE both set one.
     */
    public static final byte UNATTENTION = 0;
    public static final byte ATTENTION = 1;
    public static final byte NORMAL = 0;
    public static final byte PREPARE = 1;

    private int id;
    private String name;
    private String desc;
    private Photo photo;
    private int mStatus;

    public PageInfo() {
    }

    public PageInfo(Parcel in) {
        id = in.readInt();
        name = ParcelUtils.readString(in);
        desc = ParcelUtils.readString(in);
        mStatus = in.readInt();
        // This flag from writeToParcel says whether a photo follows; with 0 nothing more was
        // written, so no parcelable may be read.
        if (in.readInt() == 1) {
            photo = (Photo) in.readParcelable(Photo.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        ParcelUtils.writeString(dest, name);
        ParcelUtils.writeString(dest, desc);
        dest.writeInt(mStatus);
        if (photo != null) {
            dest.writeInt(1);
            dest.writeParcelable(photo, flags);
        } else {
            dest.writeInt(0);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    /**
     * 获取页面的某个状态属性
     */
    public int getStatus(byte sType) {
        // << binds tighter than &, so this isolates bit sType and shifts it down to 0 or 1; e.g.
        // mStatus 3 with sType 1 gives (3 & 2) >> 1 = 1.
        return (mStatus & 1 << sType) >> sType;
    }

    /**
     * 设置页面的某个状态属性
     */
    public void setStatus(byte sType, byte value) {
        // Clears bit sType, then ORs in value; value is shifted without a mask, so only 0 or 1
        // leaves the other bits alone. E.g. mStatus 3, sType 0, value 0 gives (3 & ~1) | 0 = 2.
        mStatus = (mStatus & ~(1 << sType)) | (value << sType);
    }

    public void setStatus(int i) {
        mStatus = i;
    }

    public int getStatus() {
        return mStatus;
    }

    public Resource getResource() {
        return getPhoto() != null ? getPhoto().getThumnail() : null;
    }

    public void setResource(Resource r) {
        // With no photo there is nowhere to keep the resource, so it is dropped.
        if (getPhoto() != null) {
            getPhoto().setThumnail(r);
        }
    }

    public Uri getContentUri() {
        return PageColumns.CONTENT_URI;
    }

    public String getIdentityColumnName() {
        return "Id";
    }

    public long getIdentity() {
        return 0;
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("Id", id);
        cv.put("Name", name);
        cv.put("Desc", desc);
        // The packed status bits are stored under the Type column.
        cv.put("Type", mStatus);
        Parcel p = Parcel.obtain();
        // The photo column is only written when a photo is set.
        if (photo != null) {
            // The photo is stored as raw Parcel bytes, so reading it back depends on Photo's
            // parcel field order.
            photo.writeToParcel(p, 0);
            cv.put("Photo", p.marshall());
        }
        return cv;
    }

    public String[] getProjection() {

        return PageColumns.columns;
    }

    public static final Parcelable.Creator<PageInfo> CREATOR = new Parcelable.Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel source) {
            return new PageInfo(source);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // Formats as id:name, e.g. id 5 and name "home" give "5:home".
        return String.format("%1$d:%2$s", id, name);
    }

}
