/*
 * Defines the navigation table's Id, Key and Value column names, the ordered query columns and an
 * identity projection map.
 */
package cn.com.prinofen.win.database;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能导航API地址的列字段定义，修改API
 * 
 */
public final class NavigationColumns {
	/** Key列 */
	public final static String KEY = "Key";
	/** Value列 */
	public final static String VALUE = "Value";

	/**
	 * The order sets cursor positions in NavigationDao: 0 is Id, 1 is Key, 2 is Value.
	 */
	public final static String[] columns = new String[] { "Id", KEY, VALUE, };
	public static final Map<String, String> projectionMap = new HashMap<String, String>();

	static {
		projectionMap.put("Id", "Id");
		projectionMap.put(KEY, KEY);
		projectionMap.put(VALUE, VALUE);
	}
}
