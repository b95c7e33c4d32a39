/*
 * Deletes every row of the Page table in prinofen_winDB.
 */
package cn.com.prinofen.win.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 操作Page数据表
 * 
 */
public final class PageDao {
	DatabaseHelper dbHelper;

	public PageDao(DatabaseHelper dbHelper) {
		this.dbHelper = dbHelper;
	}
	
	/**
	 * 清除公众账号列表
	 */
	public void clearPages()
	{
	  // A null where clause removes every Page row.
	  SQLiteDatabase db = dbHelper.getWritableDatabase();
	  db.delete("Page", null, null);
	  db.close();
	}
}
