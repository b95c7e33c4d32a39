/*
 * Looks up the schools in one area code from the school table of the database returned by
 * DatabaseHelper.getDatabase. The handle is kept in a field and closed at the start of the next
 * lookup. Rows become School objects by column position, and an unknown area gives an empty list.
 */
package cn.com.prinofen.win.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import cn.com.prinofen.win.models.School;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域数据操作类
 * 
 */
public final class SchoolDao {
	DatabaseHelper dbHelper;

	public SchoolDao(DatabaseHelper databaseHelper) {
		this.dbHelper = databaseHelper;
	}

	/**
	 * Holds the handle opened by the last lookup until the next lookup closes it.
	 */
	private SQLiteDatabase database;
	/**
	*   根据地区代码获取对应的学校列表
	*   @param areaCode 地区代码
	*   @return 学校列表
	*/
	public final List<School> findByAreaCode(String areaCode) 
	{
        List<School> schoolInfolList= new ArrayList<School>();
        // Closes the previous lookup's handle before getDatabase opens a new one.
        if(database != null && database.isOpen()){
        	database.close();
        }
		//查询相应的列数据  
		String[] columns = SchoolColumns.columns;
		//数据列中的值  
		String[] selectionArgs = { areaCode };
		 
		//执行查询操作 
		database = this.dbHelper.getDatabase();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("school");
		builder.setProjectionMap(SchoolColumns.projectionMap);
		// The area code is matched exactly as a bound argument.
		Cursor cursor = builder.query(database,columns, "AreaCode=?", selectionArgs,
						null, null, null);
		//遍历游标   
        while (cursor.moveToNext()) { 
        	School info = new School();
        	// Positions follow SchoolColumns.columns: code, name, area code, pinyin, then search
        	// keyword.
        	info.setCode(cursor.getString(0));
        	info.setName(cursor.getString(1));
        	info.setAreaCode(cursor.getString(2)); 
        	info.setPinyin(cursor.getString(3)); 
        	info.setSeachKeyword(cursor.getString(4)); 
        	schoolInfolList.add(info); 
        } 

        cursor.close();//关闭游标，非常重要   
		return schoolInfolList;  
	}
}
