package cn.com.prinofen.win.models;

/**
 * 城市: a row of the city table, with the name of its province once that is looked up.
 */
public class City {
	private int id;
	private String name;
	private int provinceId;
	/**
	 * Null until the province name is filled in; a city row itself carries only provinceId.
	 */
	private String parent;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	/**
	 * 省份名称
	 */
	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}
}
