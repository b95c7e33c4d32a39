/*
 * Defines the Feed table's column names, the array used to query them, a content URI and an
 * identity projection map. The names match the columns that DatabaseHelper.onCreate creates for
 * Feed.
 */
package cn.com.prinofen.win.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 广播消息的数据表列字段
 * 
 */
public final class FeedColumns {

	/**
	 * The array refers to constants declared below. That works because they are compile-time
	 * String constants, which are inlined, so the order here sets each column's cursor position.
	 */
	public final static String[] columns = new String[] { 
		"Id", 
		FeedColumns.PUBLISHED,
		FeedColumns.CATETORY, 
		FeedColumns.AUTHOR, 
		FeedColumns.SOURCE, 
		FeedColumns.COMMENTCOUNT,
		FeedColumns.FORWARDCOUNT, 
		FeedColumns.FAVOURCOUNT, 
		FeedColumns.LASTFAVOURUSERID, 
		FeedColumns.CONTENT,
		FeedColumns.SUMMER 
	};
	/** Published列 */
	public final static String PUBLISHED = "Published";
	public final static String CATETORY = "Catetory";
	public final static String AUTHOR = "Author";
	public final static String SOURCE = "Source";
	public final static String COMMENTCOUNT = "CommentCount";
	public final static String FORWARDCOUNT = "ForwardCount";
	public final static String FAVOURCOUNT = "FavourCount";
	public final static String LASTFAVOURUSERID = "lastFavourUserId";
	public final static String CONTENT = "Content";
	public final static String SUMMER = "Summer";

	/**
	 * A content URI for feeds. It is only defined here; none of the code shown reads it.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://cn.com.prinofen.connect.uni/feeds");
	/**
	 * Maps each Feed column to itself, so a query builder using it accepts exactly these eleven
	 * names.
	 */
	public static final Map<String, String> projectionMap = new HashMap<String, String>();
	static {
		projectionMap.put("Id", "Id");
		projectionMap.put(FeedColumns.PUBLISHED, FeedColumns.PUBLISHED);
		projectionMap.put(FeedColumns.CATETORY, FeedColumns.CATETORY);
		projectionMap.put(FeedColumns.AUTHOR, FeedColumns.AUTHOR);
		projectionMap.put(FeedColumns.SOURCE, FeedColumns.SOURCE);
		projectionMap.put(FeedColumns.COMMENTCOUNT, FeedColumns.COMMENTCOUNT);
		projectionMap.put(FeedColumns.FORWARDCOUNT, FeedColumns.FORWARDCOUNT);
		projectionMap.put(FeedColumns.FAVOURCOUNT, FeedColumns.FAVOURCOUNT);
		projectionMap.put(FeedColumns.LASTFAVOURUSERID, FeedColumns.LASTFAVOURUSERID);
		projectionMap.put(FeedColumns.CONTENT, FeedColumns.CONTENT);
		projectionMap.put(FeedColumns.SUMMER, FeedColumns.SUMMER);

	}

}
