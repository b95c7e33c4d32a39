/*
 * Holds three sizes of a team image url plus a Statuts value, as plain getters and setters with no
 * parcel support.
 */
package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

public class CirclePhoto implements ModelItem {

	private String TeamBigImageUrl;
	private String TeamMiddleImageUrl;
	private String TeamSmallImageUrl;
	/**
	 * The field shares its name with its type Statuts; inside this class the bare name in
	 * getStatuts and setStatuts refers to the field.
	 */
	private Statuts Statuts;

	public String getTeamBigImageUrl() {
		return TeamBigImageUrl;
	}

	public void setTeamBigImageUrl(String teamBigImageUrl) {
		TeamBigImageUrl = teamBigImageUrl;
	}

	public String getTeamMiddleImageUrl() {
		return TeamMiddleImageUrl;
	}

	public void setTeamMiddleImageUrl(String teamMiddleImageUrl) {
		TeamMiddleImageUrl = teamMiddleImageUrl;
	}

	public String getTeamSmallImageUrl() {
		return TeamSmallImageUrl;
	}

	public void setTeamSmallImageUrl(String teamSmallImageUrl) {
		TeamSmallImageUrl = teamSmallImageUrl;
	}

	public Statuts getStatuts() {
		return Statuts;
	}

	public void setStatuts(Statuts statuts) {
		Statuts = statuts;
	}

}
