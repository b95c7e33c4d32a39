/*
 * Holds a square page as fastjson reads it: the rotating picture list from "shufflingPictureList",
 * the square entries from "squareList", and a status object from the key "Statuts". Each getter
 * returns the stored list or object itself. Any key missing from the JSON leaves its field null,
 * so callers should check for null before iterating.
 */
package cn.com.prinofen.win.models.fastJson;

import cn.com.prinofen.win.models.SquareListModel;
import cn.com.prinofen.win.models.SquareViewFlowModel;
import cn.com.prinofen.win.models.Statuts;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrelor.model.ModelItem;

import java.util.List;

public class SquareModel implements ModelItem{
	
	private List<SquareViewFlowModel> squareViewFlowList;
	private List<SquareListModel> squareModelList;
	private Statuts status;
	
	@JSONField(name="shufflingPictureList")
	public List<SquareViewFlowModel> getSquareViewFlowList() {
		return squareViewFlowList;
	}
	
	@JSONField(name="shufflingPictureList")
	public void setSquareViewFlowList(List<SquareViewFlowModel> squareViewFlowList) {
		this.squareViewFlowList = squareViewFlowList;
	}
	
	@JSONField(name="squareList")
	public List<SquareListModel> getSquareModelList() {
		return squareModelList;
	}
	
	@JSONField(name="squareList")
	public void setSquareModelList(List<SquareListModel> squareModelList) {
		this.squareModelList = squareModelList;
	}
	
	@JSONField(name="Statuts")
	public Statuts getStatus() {
		return status;
	}
	
	@JSONField(name="Statuts")
	public void setStatus(Statuts status) {
		this.status = status;
	}
	
}
