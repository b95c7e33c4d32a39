/*
 * Models a school with code, name, logo, location, introduction, photos and background, plus extra
 * fields for search. Only code, name, logo, location, introduction, photos and background are
 * parcelled, in that order, each optional object after a 1/0 flag. pinyin, locationResource,
 * areaCode and the search fields are lost when a School crosses a Parcel. compareTo sorts by
 * pinyin, and filtering matches against a key built from name and pinyin.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.util.ParcelUtils;
import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceList;

import java.util.List;

public class School implements Parcelable, IFilterModel,Comparable<School>, ModelItem {
	private String code;
	private String name;
	private Resource logoResource;
	private String  location;
	private String introduction;
	private Photo  photos;
	private Resource background;
	private String pinyin;
	private Resource locationResource;
	private String  areaCode;
	
	//for search
	private String  seachKeyword;
	private List<Author> authors;
	private Photo usersPhoto;
	private ResourceList<Post>  posts;
	
	public School() {	}
	
	/**
	 * The read order must match writeToParcel field for field; the 1/0 flags decide whether each
	 * optional object is read.
	 */
	public School(Parcel in) {
		code = ParcelUtils.readString(in);
		setName(ParcelUtils.readString(in));
		if (in.readInt() == 1) {
			logoResource = (Resource) in.readParcelable(Resource.class
					.getClassLoader());
		}
		location = ParcelUtils.readString(in);
		introduction = ParcelUtils.readString(in);
		if (in.readInt() == 1) {
			photos = (Photo) in.readParcelable(Resource.class
					.getClassLoader());
		}
		if (in.readInt() == 1) {
			background = (Resource) in.readParcelable(Resource.class
					.getClassLoader());
		}
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Resource getLogoResource() {
		return logoResource;
	}
	public void setLogoResource(Resource logoResource) {
		this.logoResource = logoResource;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
    public Resource getBackground() {
        return background;
    }
    
    public void setBackground(Resource background) {
        this.background = background;
    }
    
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
    
	@Override
	public int compareTo(School another) {
		return getPinyin().compareTo(another.getPinyin());
	}
	

	@Override
	public String getFilterKey() {

		// Joins name and pinyin into one filter key; String.valueOf and append turn a null name or
		// pinyin into the text "null". E.g. name "Alpha" with pinyin "alpha" gives "Alphaalpha".
		return new StringBuilder(String.valueOf(name)).append(pinyin).toString();
	}
	
	@Override
    public String toString() {
        return name;
    }
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<School> CREATOR = new Parcelable.Creator<School>() {
		@Override
		public School createFromParcel(Parcel in) {
			return new School(in);
		}

		@Override
		public School[] newArray(int size) {
			return new School[size];
		}
	};

	/**
	 * Each optional object is written after a 1 or 0 flag that School(Parcel) checks before it
	 * reads the object.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, code);
		ParcelUtils.writeString(dest, name);
		if(logoResource != null){
			dest.writeInt(1);
			dest.writeParcelable(logoResource, flags);
		}
		else{
			dest.writeInt(0);
		}
		ParcelUtils.writeString(dest,location);
		ParcelUtils.writeString(dest, introduction);
		if(photos != null){
			dest.writeInt(1);
			dest.writeParcelable(photos, flags);
		}
		else{
			dest.writeInt(0);
		}
		
		if(background != null){
			dest.writeInt(1);
			dest.writeParcelable(background, flags);
		}
		else{
			dest.writeInt(0);
		}
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public Photo getPhotos() {
		return photos;
	}
	public void setPhotos(Photo photos) {
		this.photos = photos;
	}

    public Resource getLocationResource() {
        return locationResource;
    }

    public void setLocationResource(Resource locationResource) {
        this.locationResource = locationResource;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getSeachKeyword() {
        return seachKeyword;
    }

    public void setSeachKeyword(String seachKeyword) {
        this.seachKeyword = seachKeyword;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    public Photo getUsersPhoto() {
        return usersPhoto;
    }

    public void setUsersPhoto(Photo usersPhoto) {
        this.usersPhoto = usersPhoto;
    }

    public ResourceList<Post> getPosts() {
        return posts;
    }

    public void setPosts(ResourceList<Post> posts) {
        this.posts = posts;
    }
}
