/*
 * Extends Feed with the circle id and the post's own id, and converts a circle post model into the
 * generic feed shape: author, status content with an optional photo, summary and counts. The
 * Parcel holds the Feed fields followed by publishId and circleId, so the Parcel constructor reads
 * the superclass part first, through super(in).
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.util.ParcelUtils;

public class CircleFeed extends Feed {

    private String publishId;
    private String circleId;

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * Fills everything from the model. The publisher id and comment count arrive as strings and
     * are parsed with Integer.valueOf, which throws on null or non-numeric text.
     */
    public void setCircleFeedModel(CircleFeedModel model) {
        Author author = new Author();
        author.setName(model.getNickName());
        author.setPortraitResource(model.getPortrait());
        author.setId(Integer.valueOf(model.getPublishUserId()));

        this.setPublished(model.getCreateDataTime());

        FeedStatus status = new FeedStatus();
        status.setSummary(model.getPublishContent());

        // A photo is attached only when both the thumbnail and full-size URLs are present.
        if (model.getPublishThumbnailUrl() != null && model.getPublishImageUrl() != null) {
            Photo photo = new Photo();
            photo.setThumnail(model.getPublishThumbnailUrl());
            photo.setOriginal(model.getPublishImageUrl());
            status.setPhoto(photo);
        }
        this.setAuthor(author);
        this.setContent(status);
        // The detail screen shows the feed's own summary (getDetailViewSummary), as for a status.
        this.setSummary(model.getPublishContent());
        this.setCommentCount(Integer.valueOf(model.getCommentCount()));
        // The favour count is set to 0 rather than taken from the model.
        this.setFavourCount(0);

        this.setCircleId(model.getTeamId());
        this.setPublishId(model.getId());
        // Three ids are kept separate: the circle id, the post id, and the internal feed id, which
        // becomes the Feed's own id.
        this.setId(model.getInTernalFeedId());

    }

    public static final Parcelable.Creator<CircleFeed> CREATOR = new Parcelable.Creator<CircleFeed>() {

        @Override
        public CircleFeed createFromParcel(Parcel source) {
            return new CircleFeed(source);
        }

        @Override
        public CircleFeed[] newArray(int size) {
            return new CircleFeed[size];
        }

    };

    public CircleFeed(Parcel in) {
        super(in);

        publishId = ParcelUtils.readString(in);
        circleId = ParcelUtils.readString(in);
    }

    public CircleFeed() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must be written first to match the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeString(dest, publishId);
        ParcelUtils.writeString(dest, circleId);
    }

}
