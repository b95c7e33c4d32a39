/*
 * Lists the city table's query columns and a projection map that maps each of those names to
 * itself for SQLiteQueryBuilder.
 */
package cn.com.prinofen.win.database;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市数据表列字段
 * 
 */
public final class CityColumns {
	/** 查询的列 */
	public final static String[] columns = new String[] { "Id", "Name", "ProvinceId" };

	/**
	 * Identity mapping of the three column names, which CityDao installs on its query builder.
	 */
	public static final Map<String, String> projectionMap = new HashMap<String, String>();
	static {
		projectionMap.put("Id", "Id");
		projectionMap.put("Name", "Name");
		projectionMap.put("ProvinceId", "ProvinceId");
	}
}
