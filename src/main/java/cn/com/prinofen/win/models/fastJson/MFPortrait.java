/*
 * Receives, through fastjson, the small, middle and large portrait addresses returned after a
 * portrait upload.
 */
package cn.com.prinofen.win.models.fastJson;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

/**
 * The three sizes of a make-friends portrait after an upload.
 */
public class MFPortrait implements ModelItem {
	private String smallPortrait;
	private String middlePortrait;
	private String bigPortrait;

	/**
	 * Each key is declared on both the getter and the setter, so parsing and serializing use the
	 * same JSON name, and renaming these methods leaves the key unchanged as long as the
	 * annotation stays.
	 */
	@JSONField(name = "smallPortrait")
	public String getSmallPortrait() {
		return smallPortrait;
	}

	@JSONField(name = "smallPortrait")
	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	@JSONField(name = "middlePortrait")
	public String getMiddlePortrait() {
		return middlePortrait;
	}

	@JSONField(name = "middlePortrait")
	public void setMiddlePortrait(String middlePortrait) {
		this.middlePortrait = middlePortrait;
	}

	@JSONField(name = "bigPortrait")
	public String getBigPortrait() {
		return bigPortrait;
	}

	@JSONField(name = "bigPortrait")
	public void setBigPortrait(String bigPortrait) {
		this.bigPortrait = bigPortrait;
	}
}
