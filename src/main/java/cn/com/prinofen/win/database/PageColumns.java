/*
 * Defines the Page table's query columns, a content URI and an identity projection map for the
 * five Page columns.
 */
package cn.com.prinofen.win.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Page数据表列字段
 * 
 */
public final class PageColumns {

    /** 查询的列 */
    public final static String[] columns = new String[]
        { "Id", "Name", "Desc", "Photo", "Type"};

    /**
     * A content URI for pages. It is only defined here; none of the code shown reads it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://cn.com.prinofen.connect.uni/page");
    /**
     * Maps each of the five Page columns to itself; insertion order does not matter in a map.
     */
    public static final Map<String, String> projectionMap = new HashMap<String, String>();
    static {
        projectionMap.put("Id", "Id");
        projectionMap.put("Name", "Name");
        projectionMap.put("Desc", "Desc");
        projectionMap.put("Type", "Type");
        projectionMap.put("Photo", "Photo");
    }
}
