/*
 * Holds one photo as URL strings for several sizes plus a time string, and turns them into
 * Resources and a Photo on demand. Each Resource getter builds its Resource from the matching URL
 * on the first request where that URL is non-empty, then keeps returning the stored object.
 * getPtoto refills the single held Photo from those getters on each call.
 */
package cn.com.prinofen.win.models.fastJson;

import android.text.TextUtils;

import cn.com.prinofen.win.models.Photo;

import com.renrelor.model.ModelItem;
import com.renrelor.model.Resource;

public class MFPhoto implements ModelItem {

	private String id;
	private String smallpic;
	private String middlepic;
	private String bigpic;
	private String largepic;
	private String time;
	
	private Resource smallpicResource;
	private Resource middlepicResource;
	private Resource bigpicResource;
	
	private String pic;
	private Resource picResource;
	private Photo ptoto = new Photo();
		

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public void setSmallpic(String smallpic) {
		this.smallpic = smallpic;
	}

	public String getMiddlepic() {
		return middlepic;
	}

	public void setMiddlepic(String middlepic) {
		this.middlepic = middlepic;
	}

	public String getBigpic() {
		return bigpic;
	}

	public void setBigpic(String bigpic) {
		this.bigpic = bigpic;
	}

	public String getLargepic() {
		return largepic;
	}

	public void setLargepic(String largepic) {
		this.largepic = largepic;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
	
	
	
	/**
	 * Once built, the Resource is kept even if setSmallpic later changes the URL, until
	 * setSmallpicResource(null) clears it. With an empty or null URL this returns null.
	 */
	public Resource getSmallpicResource() {
		if (smallpicResource == null && !TextUtils.isEmpty(smallpic)) {
			smallpicResource = new Resource(smallpic);
		} 
		return smallpicResource;
	}

	public void setSmallpicResource(Resource smallpicResource) {
		this.smallpicResource = smallpicResource;
	}

	public Resource getMiddlepicResource() {
		if (middlepicResource == null && !TextUtils.isEmpty(middlepic)) {
			middlepicResource = new Resource(middlepic);
		} 
		return middlepicResource;
	}

	public void setMiddlepicResource(Resource middlepicResource) {
		this.middlepicResource = middlepicResource;
	}

	public Resource getBigpicResource() {
		if (bigpicResource == null && !TextUtils.isEmpty(bigpic)) {
			bigpicResource = new Resource(bigpic);
		}
		return bigpicResource;
	}

	public void setBigpicResource(Resource bigpicResource) {
		this.bigpicResource = bigpicResource;
	}
		
	public Resource getPicResource() {
		if (picResource == null && !TextUtils.isEmpty(pic)) {
			setPicResource(new Resource(pic));
		}
		return picResource;
	}

	public void setPicResource(Resource picResource) {
		this.picResource = picResource;
	}
	

	public Photo getPtoto() {
		// The thumbnail prefers the middle-size picture and falls back to pic when middlepic is
		// null or empty. For example, with middlepic "" and pic set, pic's Resource becomes both
		// the thumbnail and the original.
		ptoto.setThumnail(getMiddlepicResource()==null?getPicResource():getMiddlepicResource());
		ptoto.setOriginal(getPicResource());
		ptoto.setPermalink(getLargepic());
		return ptoto;
	}

	public void setPtoto(Photo ptoto) {
		this.ptoto = ptoto;
	}



}
