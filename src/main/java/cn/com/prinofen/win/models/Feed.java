package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.com.prinofen.win.logic.FriendSelector;
import cn.com.prinofen.win.models.fastJson.HotTopic;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.HightLightContent;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceList;
import com.renrelor.util.ParcelUtils;

import java.util.Date;

/**
 * 新鲜事: one entry of a feed. The category (see FeedParser) decides what the content is: a photo,
 * an article, a status, another feed (a forward), and so on. The summary is the text the author
 * wrote with it. A type other than -1 marks a card that the feed list builds itself: 1 shows
 * recommended friends, 2 hot topics.
 */
public class Feed extends FeedContent implements ModelItem {
	public static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
		public Feed createFromParcel(Parcel in) {
			return new Feed(in);
		}

		public Feed[] newArray(int size) {
			return new Feed[size];
		}
	};

	/**
	 * The category strings of the server, indexed by the category byte FeedParser gives them.
	 */
	private static final String[] CATEGORIES = { "photo:publish", "photo:share", "photo:tag",
			"article:publish", "article:republish", "article:share", "video:share", "file:publish",
			"bookmark:share", "status:publish", "portrait:update", "service:save", "medal:save",
			"friend:make", "object:like", "product:like", "status:republish", "comment:save",
			"app:publish" };

	private String id;
	private Author author;
	private String verb;
	private Date published;
	private Date lastAtTime;
	private byte category;
	private FeedContent content;
	private HightLightContent summary;
	private FeedSource source;
	private int commentCount;
	private int forwardCount;
	private int favourCount;
	private int lastFavourUserId;
	private int feedStatus;
	private String offset;
	private String xpoint;
	private String ypoint;
	private String address;
	private String location;
	private Resource locationResource;
	/**
	 * The default -1 marks an ordinary feed, so a Feed built without setType counts as one.
	 */
	private int type = -1;
	private ResourceList<HotTopic> mHotTopicList;
	private FriendSelector.FriendList mFriendList;

	public Feed() {

	}

	/**
	 * Reads what writeToParcel writes; subclasses read their own fields after these.
	 */
	public Feed(Parcel in) {
		this.id = ParcelUtils.readString(in);
		// Each 1/0 flag comes from writeOptional or writeDate. Reads must follow writeToParcel
		// field by field, or every later field is misread.
		if (in.readInt() == 1) {
			this.author = in.readParcelable(Author.class.getClassLoader());
		}
		this.verb = ParcelUtils.readString(in);
		this.published = readDate(in);
		this.lastAtTime = readDate(in);
		this.category = in.readByte();
		if (in.readInt() == 1) {
			// The content may be any FeedContent, a Feed included; the parcel names the class, so
			// one loader of this package serves them all.
			this.content = in.readParcelable(Feed.class.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.summary = in.readParcelable(HightLightContent.class.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.source = in.readParcelable(FeedSource.class.getClassLoader());
		}
		this.commentCount = in.readInt();
		this.forwardCount = in.readInt();
		this.favourCount = in.readInt();
		this.lastFavourUserId = in.readInt();
		this.feedStatus = in.readInt();
		this.offset = ParcelUtils.readString(in);
		this.xpoint = ParcelUtils.readString(in);
		this.ypoint = ParcelUtils.readString(in);
		this.address = ParcelUtils.readString(in);
		this.location = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			this.locationResource = in.readParcelable(Resource.class.getClassLoader());
		}
		// The type travels but the hot topic and friend lists do not, so a card read back has its
		// type and null lists.
		this.type = in.readInt();
	}

	/**
	 * The synthetic cards (hot topics, recommended friends) are not written: they are built by the
	 * list and never leave it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the format Feed(Parcel) reads; change both together.
		ParcelUtils.writeString(dest, id);
		writeOptional(dest, author, flags);
		ParcelUtils.writeString(dest, verb);
		writeDate(dest, published);
		writeDate(dest, lastAtTime);
		dest.writeByte(category);
		writeOptional(dest, content, flags);
		writeOptional(dest, summary, flags);
		writeOptional(dest, source, flags);
		dest.writeInt(commentCount);
		dest.writeInt(forwardCount);
		dest.writeInt(favourCount);
		dest.writeInt(lastFavourUserId);
		dest.writeInt(feedStatus);
		ParcelUtils.writeString(dest, offset);
		ParcelUtils.writeString(dest, xpoint);
		ParcelUtils.writeString(dest, ypoint);
		ParcelUtils.writeString(dest, address);
		ParcelUtils.writeString(dest, location);
		writeOptional(dest, locationResource, flags);
		dest.writeInt(type);
	}

	/**
	 * The 1/0 presence flag goes first, so a null is written as a lone 0 and the reader knows
	 * whether to expect a value.
	 */
	private static void writeOptional(Parcel dest, Parcelable value, int flags) {
		if (value != null) {
			dest.writeInt(1);
			dest.writeParcelable(value, flags);
		} else {
			dest.writeInt(0);
		}
	}

	/**
	 * A date travels as epoch milliseconds behind a 1/0 flag, so null survives the round trip.
	 */
	private static void writeDate(Parcel dest, Date date) {
		if (date != null) {
			dest.writeInt(1);
			dest.writeLong(date.getTime());
		} else {
			dest.writeInt(0);
		}
	}

	private static Date readDate(Parcel in) {
		// The flag is read first; the long follows only a 1.
		return in.readInt() == 1 ? new Date(in.readLong()) : null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Stored as decimal text, e.g. 123 becomes "123".
	 */
	public void setId(long id) {
		this.id = String.valueOf(id);
	}

	/**
	 * The id as a number (list row ids); 0 when there is none.
	 */
	public long getLongId() {
		// Null and "" give 0; an id that is not decimal digits throws NumberFormatException.
		return TextUtils.isEmpty(id) ? 0 : Long.parseLong(id);
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	public String getVerb() {
		return verb;
	}

	public void setVerb(String verb) {
		this.verb = verb;
	}

	public Date getPublished() {
		return published;
	}

	public void setPublished(Date published) {
		this.published = published;
	}

	public Date getLastAtTime() {
		return lastAtTime;
	}

	public void setLastAtTime(Date lastAtTime) {
		this.lastAtTime = lastAtTime;
	}

	public byte getCategory() {
		return category;
	}

	public void setCategory(byte category) {
		this.category = category;
	}

	/**
	 * The server's name of the category, e.g. "status:publish" for 9; null for an unknown one.
	 */
	public String getCatetoryString() {
		// The byte is signed, so a value of 200 reads as -56; the >= 0 check turns it into null
		// rather than an index error.
		if (category >= 0 && category < CATEGORIES.length) {
			return CATEGORIES[category];
		}
		return null;
	}

	/**
	 * Whether this feed passes on another one (a forward, a like, a comment): its content is then
	 * the feed it passes on.
	 */
	public boolean isForward() {
		// A null content is not a forward.
		return content instanceof Feed;
	}

	public FeedContent getContent() {
		return content;
	}

	public void setContent(FeedContent content) {
		this.content = content;
	}

	public HightLightContent getSummary() {
		return summary;
	}

	public void setSummary(HightLightContent summary) {
		this.summary = summary;
	}

	public FeedSource getSource() {
		return source;
	}

	public void setSource(FeedSource source) {
		this.source = source;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getForwardCount() {
		return forwardCount;
	}

	public void setForwardCount(int forwardCount) {
		this.forwardCount = forwardCount;
	}

	public int getFavourCount() {
		return favourCount;
	}

	public void setFavourCount(int favourCount) {
		this.favourCount = favourCount;
	}

	public int getLastFavourUserId() {
		return lastFavourUserId;
	}

	public void setLastFavourUserId(int lastFavourUserId) {
		this.lastFavourUserId = lastFavourUserId;
	}

	/**
	 * 2 means the author deleted the feed.
	 */
	public int getFeedStatus() {
		return feedStatus;
	}

	public void setFeedStatus(int feedStatus) {
		this.feedStatus = feedStatus;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getXpoint() {
		return xpoint;
	}

	public void setXpoint(String xpoint) {
		this.xpoint = xpoint;
	}

	public String getYpoint() {
		return ypoint;
	}

	public void setYpoint(String ypoint) {
		this.ypoint = ypoint;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Resource getLocationResource() {
		return locationResource;
	}

	public void setLocationResource(Resource locationResource) {
		this.locationResource = locationResource;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ResourceList<HotTopic> getmHotTopicList() {
		return mHotTopicList;
	}

	/**
	 * Raw parameter: the elements are not checked when set, and a wrong element type only fails
	 * where an item is read as a HotTopic.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setmHotTopicList(ResourceList hotTopicList) {
		this.mHotTopicList = hotTopicList;
	}

	public FriendSelector.FriendList getmFriendList() {
		return mFriendList;
	}

	public void setmFriendList(FriendSelector.FriendList friendList) {
		this.mFriendList = friendList;
	}

	/**
	 * The photo shown with the feed: that of its content, so a forward shows the forwarded feed's.
	 */
	@Override
	public Photo getPhoto() {
		// For a forward the content is itself a Feed, so this recurses down the chain to the first
		// content that is not a Feed.
		return content != null ? content.getPhoto() : null;
	}

	@Override
	public SpannableStringBuilder getListViewSummary() {
		// Unlike the content classes, a feed adds no caption: both views show the author's summary
		// as is.
		return ImageUtils.toSpannable(summary);
	}

	@Override
	public SpannableStringBuilder getDetailViewSummary() {
		return ImageUtils.toSpannable(summary);
	}
}
