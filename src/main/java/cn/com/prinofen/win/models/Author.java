/*
 * Describes a feed author (id, name, portrait and profile fields) and also acts as feed content
 * whose summaries read "和 <name> 成为好友" with the name highlighted. The portrait is held as a single
 * Resource field. getPortraitResource builds it lazily from the portrait string, while setPortrait
 * builds it eagerly. The PortraitResource and Resource accessor pairs read and write that same
 * field. Parceling writes the fields in a fixed order, with a 1/0 flag ahead of the optional
 * portrait, and the Parcel constructor must read them back in that order.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;
import com.renrelor.util.HighlightSpans;

/**
 * Feed作者模型
 */
public class Author extends FeedContent implements Parcelable,ModelItem {
    private int id;
    private String name;
    private String offset;
    private Resource portraitResource;
    private String nowNation;
    private String nowPro;
    private String nowCity;
    private String introduction;
    private int gender;

    public Author() {

    }

    private String portrait;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * Builds the Resource from the portrait string only when none is held and the string is
     * non-empty, then caches it; later changes to the string have no effect. Returns null when
     * both the Resource and the string are absent.
     */
    public Resource getPortraitResource() {
        if (portraitResource == null && !TextUtils.isEmpty(portrait)) {
            portraitResource = new Resource(portrait, (byte) 0);
        }
        return portraitResource;
    }

    /**
     * Wraps the string in a new Resource immediately, replacing any held one, without checking
     * whether the string is empty.
     */
    public void setPortrait(String portrait) {
        this.portraitResource = new Resource(portrait, (byte) 0);
    }

    public void setPortraitResource(Resource resource) {
        portraitResource = resource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        ParcelUtils.writeString(dest, name);
        ParcelUtils.writeString(dest, offset);
        // A 1/0 flag tells the reader whether a portrait Resource follows.
        if (portraitResource != null) {
            dest.writeInt(1);
            dest.writeParcelable(portraitResource, flags);
        } else {
            dest.writeInt(0);
        }
        ParcelUtils.writeString(dest, nowNation);
        ParcelUtils.writeString(dest, nowPro);
        ParcelUtils.writeString(dest, nowCity);
        ParcelUtils.writeString(dest, introduction);
        dest.writeInt(gender);
    }

    public Author(Parcel src) {
        id = src.readInt();
        name = ParcelUtils.readString(src);
        offset = ParcelUtils.readString(src);
        // Only the value 1 means a Resource follows; any other value leaves portraitResource null.
        int hasLogo = src.readInt();
        if (hasLogo == 1) {
            portraitResource = src.readParcelable(Resource.class.getClassLoader());
        }
        nowNation = ParcelUtils.readString(src);
        nowPro = ParcelUtils.readString(src);
        nowCity = ParcelUtils.readString(src);
        introduction = ParcelUtils.readString(src);
        gender = src.readInt();
    }

    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {

        @Override
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }

    };

    /**
     * The highlight bound is name.length() + 2 because the prefix "和 " is two characters. For name
     * "Li", the text is "和 Li 成为好友" and the bound is 4, the index just past the name. name must be
     * non-null.
     */
    @Override
    public SpannableStringBuilder getListViewSummary() {
        return HighlightSpans.createColored("和 " + name + " 成为好友", name.length() + 2);
    }

    /**
     * Returns the same text and highlight as the list summary.
     */
    @Override
    public SpannableStringBuilder getDetailViewSummary() {
        return HighlightSpans.createColored("和 " + name + " 成为好友", name.length() + 2);
    }

    @Override
    public Photo getPhoto() {
        return null;
    }

    /**
     * Returns the portrait Resource field as it stands, without the lazy build that
     * getPortraitResource performs.
     */
    public Resource getResource() {
        return portraitResource;
    }

    public void setResource(Resource resource) {
        portraitResource = resource;
    }

    public String getNowNation() {
        return nowNation;
    }

    public void setNowNation(String nowNation) {
        this.nowNation = nowNation;
    }

    public String getNowPro() {
        return nowPro;
    }

    public void setNowPro(String nowPro) {
        this.nowPro = nowPro;
    }

    public String getNowCity() {
        return nowCity;
    }

    public void setNowCity(String nowCity) {
        this.nowCity = nowCity;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPortrait() {
        return portrait;
    }
}
