/*
 * Reads and updates the navigation table, which holds API names and URIs, in the database returned
 * by DatabaseHelper.getDatabase. Loading returns every row as an ApiUri. Saving updates each
 * existing row that matches an API name, inside one transaction and under the helper's lock.
 */
package cn.com.prinofen.win.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import cn.com.prinofen.win.models.fastJson.ApiUri;

import java.util.ArrayList;

/**
 * 功能导航API数据操作，修改API
 * 
 */
public final class NavigationDao {
	DatabaseHelper dbHelper;

	public NavigationDao(DatabaseHelper databaseHelper) {
		this.dbHelper = databaseHelper;
	}

	/**
	 * Holds the handle opened by the last load; the next load closes it before opening another.
	 */
	private SQLiteDatabase database;

	public final ArrayList<ApiUri> loadNavigations() {
		ArrayList<ApiUri> api_urs_array_list = new ArrayList<ApiUri>();
		// Closes the handle from the previous load before getDatabase opens a new one.
		if (database != null && database.isOpen()) {
			database.close();
		}
		// 查询相应的列数据
		String[] columns = NavigationColumns.columns;
		// 执行查询操作
		database = this.dbHelper.getDatabase();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("navigation");
		builder.setProjectionMap(NavigationColumns.projectionMap);
		// No selection, so every row of navigation is returned in table order.
		Cursor cursor = builder.query(database, columns, null, null, null, null, null);
		// 遍历游标
		while (cursor.moveToNext()) {
			// 获取数据
			ApiUri api_urs_array = new ApiUri();
			// Key becomes the API name and Value becomes the URI.
			api_urs_array.setId(cursor.getInt(0));
			api_urs_array.setApiName(cursor.getString(1));
			api_urs_array.setApiUri(cursor.getString(2));
			api_urs_array_list.add(api_urs_array);
		}
		cursor.close();// 关闭游标，非常重要
		return api_urs_array_list;
	}

	/**
	 * Only rows whose Key already equals an API name are changed; a name with no row is neither
	 * inserted nor reported. An empty list commits an empty transaction.
	 */
	public final void saveNavigations(ArrayList<ApiUri> navigations) {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getDatabase();
			db.beginTransaction();
			for (ApiUri apis : navigations) {
				ContentValues values = new ContentValues();
				values.put(NavigationColumns.KEY, apis.getApiName());
				values.put(NavigationColumns.VALUE, apis.getApiUri());
				// Matching uses the Key column with a bound argument holding the API name.
				String whereClause = NavigationColumns.KEY + "=?";
				String[] whereArgs = { apis.getApiName() };
				db.update("navigation", // 表名
						values, // ContentValues
						whereClause, // 欲更新的列
						whereArgs); // 欲更新的值
			}
			// Marking success before endTransaction commits every update; otherwise all of them
			// would be rolled back.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		}
	}

}
