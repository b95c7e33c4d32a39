/*
 * Defines the Friend table's column names, the ordered query columns and an identity projection
 * map that FriendDao uses.
 */
package cn.com.prinofen.win.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友的数据表列字段
 * 
 */
public final class FriendColumns {
  /** 查询的列 */
  public final static String[] columns = new String[]
      { "Id", "Name", FriendColumns.PORTRAIT, FriendColumns.PINYIN, FriendColumns.SEARCH_KEY };

  /**
   * Stored as a BLOB. FriendDao decodes it as a marshalled Parcel holding a Resource.
   */
  public final static String PORTRAIT="portraitTiny";
  public final static String PINYIN = "pinyin";
  /**
   * Created as TINYINT. FriendDao sorts by it first and then by Name.
   */
  public final static String SEARCH_KEY = "search_key";
  
  /**
   * A content URI for friends. It is only defined here; none of the code shown reads it.
   */
  public static final Uri CONTENT_URI = Uri.parse("content://cn.com.prinofen.connect.uni/friends");
  public static final Map<String, String> projectionMap = new HashMap<String, String>();
  static {
    projectionMap.put("Id", "Id");
    projectionMap.put("Name", "Name");
    projectionMap.put(FriendColumns.PORTRAIT, FriendColumns.PORTRAIT);
    projectionMap.put(FriendColumns.PINYIN, FriendColumns.PINYIN);
    projectionMap.put(FriendColumns.SEARCH_KEY, FriendColumns.SEARCH_KEY);
  }
}
