/*
 * Deletes every row of the Feed table in prinofen_winDB.
 */
package cn.com.prinofen.win.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 操作Feed数据表
 * 
 */
public final class FeedDao{
	DatabaseHelper dbHelper;

	public FeedDao(DatabaseHelper databaseHelper) {
		this.dbHelper = databaseHelper;
	}
	
	/**
	 * 清除Feed列表
	 */
	public void clearFeeds()
	{
		// A null where clause deletes every row of Feed.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("Feed", null, null);
		db.close();
	}
	
}
