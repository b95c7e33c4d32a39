/*
 * Models a forum post with its group, author, picture, content, flags and reply data, passed
 * between components as a Parcelable. Post(Parcel) and writeToParcel must use the same order: id,
 * groupId, title, a flagged author, a flagged picture, content, the essence and top flags, reply
 * count, the three date and offset strings, recommendUrl, and last the recommend flag. Booleans
 * travel as ints: 1 is true and any other value reads back as false. The ModelItem resource
 * methods do not expose picUrl.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.util.ParcelUtils;
import com.renrelor.model.Resource;
import com.renrelor.model.ModelItem;

/**
 * 贴子
 */
public class Post implements Parcelable, ModelItem {
	private int id;
	private int groupId;
	private String title;
	private Author author;//作者
	private Resource picUrl;
	private String content;
	private boolean isEssence;
	private boolean isTop;
	private int replayCount;
	private String createDatetime;//楼主最后回复时间
	private String lastReplayDate;//贴子最后回复时间
	private String offset;//loadMore临界点
	
	private boolean isRecommend = false;// 是否为推荐
	private String recommendUrl = null;// 推荐的求帮助、求分享、微招聘url

	/**
	 * Always null, whatever picUrl holds; the picture is reached only through getPicUrl, and
	 * setResource ignores its argument.
	 */
	public Resource getResource() {
		return null;
	}

	public void setResource(Resource r) {
		
	}
	
	public Post() {
		super();
	}
	
	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public Post(Parcel in) {
		id = in.readInt();
		groupId = in.readInt();
		title = ParcelUtils.readString(in);
		
		// Presence flag from writeToParcel: the author parcelable follows only when it is 1, and
		// the picture below uses the same scheme.
		if(in.readInt() == 1) {
			author = in.readParcelable(Author.class.getClassLoader());
		}
		
		if(in.readInt() == 1) {
			picUrl = in.readParcelable(Resource.class.getClassLoader());
		}
		
		content = ParcelUtils.readString(in);
		
		if(in.readInt() == 1) {
			isEssence = true;
		} else {
			isEssence = false;
		}
		
		if(in.readInt() == 1) {
			isTop = true;
		} else {
			isTop = false;
		}
		
		replayCount = in.readInt();
		createDatetime = ParcelUtils.readString(in);
		lastReplayDate = ParcelUtils.readString(in);
		offset = ParcelUtils.readString(in);
		// recommendUrl is read before the isRecommend flag to match the writer, even though the
		// fields are declared the other way round.
		recommendUrl = ParcelUtils.readString(in);
		
		if(in.readInt() == 1) {
			isRecommend = true;
		} else {
			isRecommend = false;
		}
		
	}
	
	public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
		@Override
		public Post createFromParcel(Parcel in) {
			return new Post(in);
		}

		@Override
		public Post[] newArray(int size) {
			return new Post[size];
		}
	};

	/**
	 * Each nullable object is written after a 1/0 flag so the reader knows whether to read it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(groupId);
		ParcelUtils.writeString(dest, title);
		
		if(author != null) {
			dest.writeInt(1);
			dest.writeParcelable(author, flags);
		} else {
			dest.writeInt(0);
		}
		
		if(picUrl != null) {
			dest.writeInt(1);
			dest.writeParcelable(picUrl, flags);
		} else {
			dest.writeInt(0);
		}
		
		ParcelUtils.writeString(dest, content);
		// Booleans are written as 1 or 0 because the constructor tests each one against 1.
		dest.writeInt(isEssence?1:0);
		dest.writeInt(isTop?1:0);
		dest.writeInt(replayCount);
		ParcelUtils.writeString(dest, createDatetime);
		ParcelUtils.writeString(dest, lastReplayDate);
		ParcelUtils.writeString(dest, offset);
		ParcelUtils.writeString(dest, recommendUrl);
		dest.writeInt(isRecommend?1:0);
		
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	public Resource getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(Resource picUrl) {
		this.picUrl = picUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isEssence() {
		return isEssence;
	}

	public void setEssence(boolean isEssence) {
		this.isEssence = isEssence;
	}

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public int getReplayCount() {
		return replayCount;
	}

	public void setReplayCount(int replayCount) {
		this.replayCount = replayCount;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	public String getLastReplayDate() {
		return lastReplayDate;
	}

	public void setLastReplayDate(String lastReplayDate) {
		this.lastReplayDate = lastReplayDate;
	}
	
	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}
}
