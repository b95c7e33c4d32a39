/*
 * Reads city rows from the city table of the database returned by DatabaseHelper.getDatabase. Both
 * lookups go through query, which opens that database and stores the handle in a field. Each
 * lookup closes the previously stored handle before asking for a new one. Rows become City objects
 * by column position.
 */
package cn.com.prinofen.win.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import cn.com.prinofen.win.models.City;

import java.util.ArrayList;

/**
 * 城市数据操作类
 * 
 */
public final class CityDao {
	DatabaseHelper dbHelper;

	public CityDao(DatabaseHelper databaseHelper) {
		this.dbHelper = databaseHelper;
	}

	/**
	 * Holds the handle from the most recent query; the next lookup closes it before opening a
	 * fresh one.
	 */
	private SQLiteDatabase database;


	public final ArrayList<City> findByProvince(String pro_Id) {
		ArrayList<City> City_Array_List = new ArrayList<City>();
		// Closes the handle left open by the previous lookup, since the cursor it served is
		// already closed.
		if (database != null && database.isOpen()) {
			database.close();
		}
		//查询相应的列数据  
		String[] columns = CityColumns.columns;
		//数据列中的值  
		String[] selectionArgs = { pro_Id };
		 
		//执行查询操作 
		Cursor cursor = query(columns, "ProvinceId=?", selectionArgs);
		//遍历游标   
		while (cursor.moveToNext()) {
			// Each row matching the province id is appended in query order; with no match the list
			// is returned empty.
			City_Array_List.add(fromCursor(cursor));
		}
		cursor.close();//关闭游标，非常重要   

		return City_Array_List;  
	}

	public final City findById(String city_id) {
		if (database != null && database.isOpen()) {
			database.close();
		}
		//查询相应的列数据  
		String[] columns = CityColumns.columns;
		//数据列中的值  
		String[] selectionArgs = { city_id };
		//执行查询操作 
		Cursor cursor = query(columns, "Id=?", selectionArgs);
		// Stays null when no city has the given id; only the first matching row is used.
		City city = null;
		//取第一条记录
		if (cursor.moveToFirst()) {
			city = fromCursor(cursor);
		}
		cursor.close();//关闭游标，非常重要   
		return city;  
	}

	/**
	 * 执行城市表查询，返回游标
	 */
	private Cursor query(String[] columns, String selection, String[] selectionArgs) {
		//查询相应的列数据  
		//执行查询操作 
		database = this.dbHelper.getDatabase();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		// The city table is read from the database that getDatabase returns.
		builder.setTables("city");
		builder.setProjectionMap(CityColumns.projectionMap);
		Cursor cursor = builder.query(database, columns, selection, selectionArgs, null, null, null);
		return cursor;
	}

	//从数据库的某个游标获取城市对象 
	private static City fromCursor(Cursor cursor) {
		City city = new City();
		// Positions follow CityColumns.columns: 0 is Id, 1 is Name, 2 is ProvinceId.
		city.setId(cursor.getInt(0));
		city.setName(cursor.getString(1));
		city.setProvinceId(cursor.getInt(2));
		return city;
	}


}
