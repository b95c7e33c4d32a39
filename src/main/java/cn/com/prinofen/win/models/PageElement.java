/*
 * A feed content entry mapped from JSON by fastjson, where "feedid" and "Title" name the keys for
 * their properties, and carried between components as a Parcel. The parcel holds the id as an int,
 * the numeric counts and page id as decimal strings, the text fields, then photo, author and
 * pageInfo each behind a 1/0 presence int, and finally isFavour as 1 or 0. Photo starts as an
 * empty Photo, so getResource and isContainPic can read it on a freshly built entry.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.util.ParcelUtils;

/**
 * Description:页面详细实体.
 */

public class PageElement implements Parcelable,ModelItem{

    
    private int id;         //内容ID
    private String feedId;      //feed关键字
    private int favorcount;     //赞数量  
    private int commentcount;   //评论数量
    private int forwardcount;   //转发数量
    private int type;       //首页推送类型
    private String title;   //首页标题
    private String content; //详细内容
    private String summary; //摘要
    /**
     * Non-null at start; a parcel written with a null photo also reads back as this empty Photo,
     * since the constructor keeps the default when the marker is 0.
     */
    private Photo photo = new Photo(); 		//大图
    private Author author;  //作者信息
    private String offset;   	//去重关键字
    private String createdatetime; //创建时间
    private boolean isFavour = false;   //判断是否已赞过
    private int pageId;       //栏目号
    private String pageName;     //栏目名称
    private PageInfo pageInfo;
    
    public PageElement(){
    }
    
    /**
     * Reads fields in the same order writeToParcel writes them; the two must change together.
     */
    public PageElement(Parcel in){
    	this.id = in.readInt();
    	this.feedId = ParcelUtils.readString(in);
    	// The counts travel as decimal text, so "12" written by writeToParcel parses back to 12.
    	this.favorcount = Integer.valueOf(ParcelUtils.readString(in));
    	this.commentcount = Integer.valueOf(ParcelUtils.readString(in));
    	this.forwardcount = Integer.valueOf(ParcelUtils.readString(in));
    	this.type = Integer.valueOf(ParcelUtils.readString(in));
    	this.title = ParcelUtils.readString(in);
    	this.content = ParcelUtils.readString(in);
    	this.summary = ParcelUtils.readString(in);
    	this.createdatetime = ParcelUtils.readString(in);
    	this.offset = ParcelUtils.readString(in);
    	this.pageId = Integer.valueOf(ParcelUtils.readString(in));
    	this.pageName = ParcelUtils.readString(in);
    	
		// A marker of 0 leaves photo as the default empty Photo but leaves author and pageInfo
		// null.
		if (in.readInt() == 1) {
			this.photo = in.readParcelable(Photo.class.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.author = in.readParcelable(Author.class.getClassLoader());
		}
		if (in.readInt() == 1) {
			this.pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
		}
        // The favour flag is the last int in the parcel; any value other than 1 reads as false.
        if (in.readInt() == 1) {
			this.isFavour = true;
		}else{
			this.isFavour = false;
		}
		
    }
    

    public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}
	
    /**
     * Both getter and setter carry the name so fastjson reads and writes the lower-case key
     * "feedid".
     */
    @JSONField(name = "feedid")
    public String getFeedId(){
        return feedId;
    }
    @JSONField(name = "feedid")
    public void setFeedId(String feedId){
        this.feedId = feedId;
    }
    
    public int getFavorcount() {
        return favorcount;
    }

    public void setFavorcount(int favorcount) {
        this.favorcount = favorcount;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getForwardcount() {
        return forwardcount;
    }

    public void setForwardcount(int forwardcount) {
        this.forwardcount = forwardcount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Maps the property to the capitalised JSON key "Title" in both directions.
     */
    @JSONField(name = "Title")
    public String getTitle() {
        return title;
    }
    @JSONField(name = "Title")
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
    
	public Photo getPhoto() {
		return photo;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
    
    /**
     * Returns the photo's original image resource, which may be null when the entry has no
     * picture.
     */
    public Resource getResource(){
    	return photo.getOriginal();
    }
    
    /**
     * With a null photo the call does nothing; it does not create a Photo.
     */
    public void setResource(Resource resource){
    	if(photo!=null){
    		this.photo.setOriginal(resource);
    	}
    }
    
    public void setCreatedatetime(String createdatetime){
    	this.createdatetime = createdatetime;
    }
	
    public String getCreatedatetime(){
    	return createdatetime;
    }
    
    /**
     * False when there is no original resource or its URL is the empty string; any other URL gives
     * true.
     */
    public boolean isContainPic(){
    	return (null==photo.getOriginal()||photo.getOriginal().getUrl().equals("")) ? false:true;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here fixes what the Parcel constructor reads; every numeric count goes through
     * String.valueOf so the reader can parse it back with Integer.valueOf.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(this.id);
    	ParcelUtils.writeString(dest, this.feedId);
    	ParcelUtils.writeString(dest, String.valueOf(this.favorcount));
    	ParcelUtils.writeString(dest, String.valueOf(this.commentcount));
    	ParcelUtils.writeString(dest, String.valueOf(this.forwardcount));
    	ParcelUtils.writeString(dest, String.valueOf(this.type));
    	ParcelUtils.writeString(dest, this.title);
    	ParcelUtils.writeString(dest, this.content);
    	ParcelUtils.writeString(dest, this.summary);
    	ParcelUtils.writeString(dest, this.createdatetime);
    	ParcelUtils.writeString(dest, this.offset);
    	ParcelUtils.writeString(dest, String.valueOf(this.pageId));
    	// String.valueOf turns a null page name into the text "null", which the reader then holds
    	// as the page name.
    	ParcelUtils.writeString(dest, String.valueOf(this.pageName));
    	
    	if(this.photo!=null){
    		dest.writeInt(1);
    		dest.writeParcelable(photo, flags);
    	}else{
    		dest.writeInt(0);
    	}
    	if(this.author!=null){
    		dest.writeInt(1);
    		dest.writeParcelable(this.author, flags);
    	}else{
    		dest.writeInt(0);
    	}
    	
    	if(this.pageInfo!=null){
    		dest.writeInt(1);
    		dest.writeParcelable(this.pageInfo, flags);
    	}else{
    		dest.writeInt(0);
    	}
    	
    	// Written last, after the three optional objects, to match the constructor's final read.
    	dest.writeInt(isFavour?1:0);
    }
    

	public static final Parcelable.Creator<PageElement> CREATOR = new Parcelable.Creator<PageElement>() {
		@Override
		public PageElement createFromParcel(Parcel in) {
			return new PageElement(in);
		}

		@Override
		public PageElement[] newArray(int size) {
			return new PageElement[size];
		}
	};

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}


	public boolean isFavour() {
		return isFavour;
	}


	public void setFavour(boolean isFavour) {
		this.isFavour = isFavour;
	}


	public int getPageId() {
		return pageId;
	}


	public void setPageId(int pageId) {
		this.pageId = pageId;
	}


	public String getPageName() {
		return pageName;
	}


	public void setPageName(String pageName) {
		this.pageName = pageName;
	}


}
