/*
 * Holds one list entry as strings plus an optional image Resource, and moves it across Android
 * Parcels. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * because a Parcel is read back by position with no field names. The image is preceded by an int
 * flag, so a missing image can be told apart from a present one. getPageElement and getPost build
 * new PageElement and Post objects, parsing string ids as ints on each call, so those fields must
 * hold decimal integers by then.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;

/**
 * Nearly every field is a String, even those carrying ids or counts; numbers are produced only
 * through Integer.parseInt in the two conversion methods.
 */
public class SquareListModel implements Parcelable, ModelItem {

    private String id;
    private String squId;
    private String squParentId;
    private String title;
    private String summary;
    /**
     * The only non-string field, and the only one written with its own presence flag instead of
     * through ParcelUtils.
     */
    private Resource imageUrl;
    private String videoUrl;
    private String pageType;
    private String feedId;
    private String comCount;
    private String viewCount;
    private String favCount;
    private String reprintCount;
    private String userId;
    private String type;
    private String tagSort;
    private String weight;
    private String isTop;
    private String createTime;
    private String squSort;

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public SquareListModel() {
    }

    /**
     * Android uses this creator to rebuild single instances and typed arrays when unparceling; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<SquareListModel> CREATOR = new Parcelable.Creator<SquareListModel>() {
        @Override
        public SquareListModel createFromParcel(Parcel source) {
            return new SquareListModel(source);
        }

        @Override
        public SquareListModel[] newArray(int size) {
            return new SquareListModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding a field on one
     * side only would shift every later read onto the wrong data.
     */
    public SquareListModel(Parcel parcel) {
        this.id = ParcelUtils.readString(parcel);
        this.squId = ParcelUtils.readString(parcel);
        this.squParentId = ParcelUtils.readString(parcel);
        this.title = ParcelUtils.readString(parcel);
        this.summary = ParcelUtils.readString(parcel);
        // A flag of 1 means a Resource follows; any other value leaves imageUrl null and reads
        // nothing more, matching the lone 0 written for a null image.
        if (parcel.readInt() == 1) {
            // The Resource class loader is passed so the platform can find the concrete Parcelable
            // class while unpacking.
            this.imageUrl = parcel.readParcelable(Resource.class.getClassLoader());
        }
        this.videoUrl = ParcelUtils.readString(parcel);
        this.pageType = ParcelUtils.readString(parcel);
        this.feedId = ParcelUtils.readString(parcel);
        this.comCount = ParcelUtils.readString(parcel);
        this.viewCount = ParcelUtils.readString(parcel);
        this.favCount = ParcelUtils.readString(parcel);
        this.reprintCount = ParcelUtils.readString(parcel);
        this.userId = ParcelUtils.readString(parcel);
        this.type = ParcelUtils.readString(parcel);
        this.tagSort = ParcelUtils.readString(parcel);
        this.weight = ParcelUtils.readString(parcel);
        this.isTop = ParcelUtils.readString(parcel);
        this.createTime = ParcelUtils.readString(parcel);
        this.squSort = ParcelUtils.readString(parcel);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSquId() {
        return squId;
    }

    public void setSquId(String squId) {
        this.squId = squId;
    }

    public String getSquParentId() {
        return squParentId;
    }

    public void setSquParentId(String squParentId) {
        this.squParentId = squParentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Resource getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Resource imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getComCount() {
        return comCount;
    }

    public void setComCount(String comCount) {
        this.comCount = comCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getFavCount() {
        return favCount;
    }

    public void setFavCount(String favCount) {
        this.favCount = favCount;
    }

    public String getReprintCount() {
        return reprintCount;
    }

    public void setReprintCount(String reprintCount) {
        this.reprintCount = reprintCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTagSort() {
        return tagSort;
    }

    public void setTagSort(String tagSort) {
        this.tagSort = tagSort;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSquSort() {
        return squSort;
    }

    public void setSquSort(String squSort) {
        this.squSort = squSort;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, this.id);
        ParcelUtils.writeString(dest, this.squId);
        ParcelUtils.writeString(dest, this.squParentId);
        ParcelUtils.writeString(dest, this.title);
        ParcelUtils.writeString(dest, this.summary);
        // Writes a lone 0 for a null image, or 1 followed by the Resource, so the reader knows
        // whether to call readParcelable.
        if (imageUrl == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeParcelable(this.imageUrl, flags);
        }
        ParcelUtils.writeString(dest, this.videoUrl);
        ParcelUtils.writeString(dest, this.pageType);
        ParcelUtils.writeString(dest, this.feedId);
        ParcelUtils.writeString(dest, this.comCount);
        ParcelUtils.writeString(dest, this.viewCount);
        ParcelUtils.writeString(dest, this.favCount);
        ParcelUtils.writeString(dest, this.reprintCount);
        ParcelUtils.writeString(dest, this.userId);
        ParcelUtils.writeString(dest, this.type);
        ParcelUtils.writeString(dest, this.tagSort);
        ParcelUtils.writeString(dest, this.weight);
        ParcelUtils.writeString(dest, this.isTop);
        ParcelUtils.writeString(dest, this.createTime);
        ParcelUtils.writeString(dest, this.squSort);
    }

    /**
     * Alias for the image field: getResource and getImageUrl return the same value.
     */
    public Resource getResource() {
        return getImageUrl();
    }

    /**
     * Writes the same field as setImageUrl.
     */
    public void setResource(Resource resource) {
        setImageUrl(resource);
    }

    /**
     * Builds a new PageElement on every call. Integer.parseInt throws NumberFormatException when
     * pageType or squId is null or not a decimal integer. For example, pageType "3" and squId
     * "120" give type 3 and id 120, with the title copied as is.
     */
    public PageElement getPageElement() {
        PageElement pageElement = new PageElement();
        pageElement.setType(Integer.parseInt(this.pageType));
        pageElement.setId(Integer.parseInt(this.squId));
        pageElement.setTitle(this.title);
        return pageElement;
    }

    /**
     * Uses squId as the post id and squParentId as the group id, both parsed as ints, so null or
     * non-numeric text throws. For example, "120" and "7" give id 120 and group 7. The post is
     * always marked not recommended, with an empty recommend URL.
     */
    public Post getPost() {
        Post post = new Post();
        post.setId(Integer.parseInt(this.squId));
        post.setGroupId(Integer.parseInt(this.squParentId));
        post.setRecommend(false);
        post.setRecommendUrl("");
        post.setTitle(this.title);
        return post;
    }

}
