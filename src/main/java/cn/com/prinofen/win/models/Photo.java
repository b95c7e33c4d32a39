/*
 * Models one feed photo: title, thumbnail and original image resources, highlighted summary,
 * author, and links to neighbouring photos. Photos in a multi-photo post are chained through
 * setNextModel, which also sets the back link on the next photo, so the chain can be walked in
 * either direction. writeToParcel nests the next photo inside the current one, so the whole
 * forward chain is flattened recursively, and Photo(Parcel) rebuilds it while restoring the back
 * links. The JSON string setters for thumbnail and large_image also build the matching Resource
 * objects.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.com.prinofen.win.utils.ImageUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.util.ParcelUtils;
import com.renrelor.model.HightLightContent;
import com.renrelor.model.Resource;
import com.renrelor.model.ModelItem;

/**
 * photo字段实体类 photo
 */
public class Photo extends FeedContent implements Parcelable, ModelItem {

    private String id;
    private String offset;
    private String imageFlow;
    private String imageWap;
    private String title;
    private String thumbnail;
    private String largeImage;
    private Resource thumnailResource;
    private Resource original;
    private HightLightContent summary;
    /**
     * Transient, so kept out of Java serialization; previousModel is never parcelled and is
     * restored only through setNextModel.
     */
    private transient Photo nextModel;
    private transient Photo previousModel;
    private String permalink;
    private Author author;

    public Object getNextModel() {
        return getNextPhoto();
    }

    public Object getPreviousModel() {
        return getPreviousPhoto();
    }

    /**
     * The cast gives the argument the static type Photo, so this call goes to the Photo overload
     * and does not recurse.
     */
    public void setNextModel(Object photo) {
        setNextModel((Photo) photo);
    }

    public void setPreviousModel(Object photo) {
        setPreviousModel((Photo) photo);
    }

    @Override
    public SpannableStringBuilder getListViewSummary() {
        SpannableStringBuilder sb = null;
        // Returns null when there is no summary, when its title is empty, or when it can't be made
        // spannable; otherwise the list caption is put in front of the text.
        if (summary != null && summary.getTitle().length() > 0) {
            sb = ImageUtils.toSpannable(summary);
            if (sb != null) {
                sb.insert(0, "上传了照片:\n");
            }
        }
        return sb;
    }

    @Override
    public SpannableStringBuilder getDetailViewSummary() {
        SpannableStringBuilder sb = null;
        // Same steps as the list summary, but with the detail-view caption.
        if (summary != null && summary.getTitle().length() > 0) {
            sb = ImageUtils.toSpannable(summary);
            if (sb != null) {
                sb.insert(0, "上传照片:\n");
            }
        }
        return sb;
    }

    public Resource getResource() {
        return getThumnail();
    }

    public void setResource(Resource r) {
        setThumnail(r);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HightLightContent getSummary() {
        return summary;
    }

    public void setSummary(HightLightContent summary) {
        this.summary = summary;
    }

    public Resource getThumnail() {
        return thumnailResource;
    }

    public void setThumnail(Resource resource) {
        this.thumnailResource = resource;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public Resource getOriginal() {
        return original;
    }

    public void setOriginal(Resource original) {
        this.original = original;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

	/*
     * descripe:内容实现序列化
	 * @category 序列化实现区域begin
	 */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match Photo(Parcel) exactly, and each optional object is preceded by
        // a 1/0 presence flag. imageFlow, imageWap, thumbnail, largeImage and previousModel are
        // not written.
        ParcelUtils.writeString(dest, title);
        if (thumnailResource != null) {
            dest.writeInt(1);
            dest.writeParcelable(thumnailResource, flags);
        } else {
            dest.writeInt(0);
        }
        if (original != null) {
            dest.writeInt(1);
            dest.writeParcelable(original, flags);
        } else {
            dest.writeInt(0);
        }
        if (summary != null) {
            dest.writeInt(1);
            dest.writeParcelable(summary, flags);
        } else {
            dest.writeInt(0);
        }
        ParcelUtils.writeString(dest, permalink);
        if (author != null) {
            dest.writeInt(1);
            dest.writeParcelable(author, flags);
        } else {
            dest.writeInt(0);
        }
        // Writing the next photo calls its own writeToParcel, so every photo after this one in the
        // chain is included.
        if (nextModel != null) {
            dest.writeInt(1);
            dest.writeParcelable(nextModel, flags);
        } else {
            dest.writeInt(0);
        }
        ParcelUtils.writeString(dest, id);
        ParcelUtils.writeString(dest, offset);
    }

    public Photo() {
    }

    @SuppressWarnings("unchecked")
    public Photo(Parcel in) {
        title = ParcelUtils.readString(in);
        if (in.readInt() == 1) {
            thumnailResource = in.readParcelable(Resource.class
                    .getClassLoader());
        }
        if (in.readInt() == 1) {
            original = in.readParcelable(Resource.class.getClassLoader());
        }
        if (in.readInt() == 1) {
            summary = in.readParcelable(HightLightContent.class
                    .getClassLoader());
        }
        permalink = ParcelUtils.readString(in);
        if (in.readInt() == 1) {
            author = (Author) in.readParcelable(Author.class.getClassLoader());
        }
        if (in.readInt() == 1) {
            // Going through setNextModel points the reread photo's previousModel back at this one,
            // because back links are not in the parcel.
            Photo p = in.readParcelable(Photo.class.getClassLoader());
            setNextModel(p);
        }
        id = ParcelUtils.readString(in);
        offset = ParcelUtils.readString(in);
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /*
     * descripe:内容实现序列化 @category 序列化实现区域end
	 */

    public void setNextModel(Photo nextPhoto) {
        // nextPhoto must be non-null, because the back link is set on it right away.
        this.nextModel = nextPhoto;
        this.nextModel.setPreviousModel(this);
    }

    public void setPreviousModel(Photo previousPhoto) {
        this.previousModel = previousPhoto;
    }

    /**
     * fastjson leaves this getter and getPreviousPhoto out when it serializes a Photo.
     */
    @JSONField(serialize = false)
    public Photo getNextPhoto() {
        return nextModel;
    }

    @JSONField(serialize = false)
    public Photo getPreviousPhoto() {
        return previousModel;
    }

    public boolean isHaveOriginal() {
        return (original != null);
    }

    public boolean isHaveThumnail() {
        return (thumnailResource != null);
    }

    /**
     * True when another photo is linked after this one, so the photo belongs to a chain of more
     * than one.
     */
    public boolean isMuilt() {
        return (nextModel != null);
    }

    @Override
    public Photo getPhoto() {
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getImageFlow() {
        return imageFlow;
    }

    public void setImageFlow(String imageFlow) {
        this.imageFlow = imageFlow;
    }

    public String getImageWap() {
        return imageWap;
    }

    public void setImageWap(String imageWap) {
        this.imageWap = imageWap;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        // A null or empty string leaves the current thumbnail Resource as it is but still
        // overwrites the raw string.
        if (!TextUtils.isEmpty(thumbnail))
            setThumnail(new Resource(thumbnail));
        this.thumbnail = thumbnail;
    }

    @JSONField(name = "large_image")
    public String getLargeImage() {
        return largeImage;
    }

    @JSONField(name = "large_image")
    public void setLargeImage(String largeImage) {
        // Unlike setThumbnail, this replaces the original resource on every call, even for a null
        // or empty URL.
        this.original = new Resource(largeImage);
        this.largeImage = largeImage;
    }
}
