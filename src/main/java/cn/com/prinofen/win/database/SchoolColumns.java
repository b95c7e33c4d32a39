/*
 * Lists the school table's query columns, whose order sets cursor positions in SchoolDao, and an
 * identity projection map for them.
 */
package cn.com.prinofen.win.database;

import java.util.HashMap;
import java.util.Map;

/**
 * 学校数据表列字段
 * 
 */
public final class SchoolColumns {
	/** 查询的列 */
	public final static  String[] columns = new String[] { "SchoolCode", "SchoolName", "AreaCode", "SchoolNamePinYin", "SeachKeyword" };
	/**
	 * Maps each of the five school columns to itself for SQLiteQueryBuilder.
	 */
	public static final Map<String, String> projectionMap = new HashMap<String, String>();
	static {
		projectionMap.put("SchoolCode", "SchoolCode");
		projectionMap.put("SchoolName", "SchoolName");
		projectionMap.put("AreaCode", "AreaCode");
		projectionMap.put("SchoolNamePinYin", "SchoolNamePinYin");
		projectionMap.put("SeachKeyword", "SeachKeyword");
	}
}
