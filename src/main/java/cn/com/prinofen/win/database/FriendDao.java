/*
 * Reads and writes the Friend table in prinofen_winDB. Writes and reads hold a lock on the shared
 * DatabaseHelper, so they are serialized with each other and with NavigationDao.saveNavigations.
 * Saving checks each friend by Id and updates the row when one exists, otherwise it inserts one.
 * Reads sort by search key and then by Name, and rebuild each friend from the row, including a
 * Parcel-encoded portrait.
 */
package cn.com.prinofen.win.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Parcel;

import cn.com.prinofen.win.models.Friend;

import com.renrelor.model.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作Friend数据表
 * 
 * 
 */
public final class FriendDao {
  DatabaseHelper dbHelper;

  public FriendDao(DatabaseHelper databaseHelper) {
    this.dbHelper = databaseHelper;
  }
  
  /***
   * 批量保存好友信息
   * @param friends
   */
  public void saveFriends(List<Friend> friends) {
    // Locking the shared helper keeps concurrent saves and reads from interleaving on the same
    // database.
    synchronized (dbHelper) {
      // 获得连接对象
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      // All inserts and updates commit together at the end of the loop.
      db.beginTransaction();
      // 遍历集合，获取到每个好友
      Cursor cursor = null;
      for (Friend friend : friends) {
        // 判断当前操作：插入/更新
        String selection = "Id=?";
        String[] selectionArgs =
            new String[] { String.valueOf(friend.getUserIdInt()) };
        String sortOrder = "Id DESC";
        String[] columns = FriendColumns.columns;
        // The existence check uses a readable handle from the same helper and returns only rows
        // with this friend's Id.
        cursor = query(columns, selection, selectionArgs, sortOrder);
        // 设置待保存的数据：ContentValues对象
        ContentValues values = friend.toContentValues();
        // One or more existing rows with this Id are updated in place; otherwise a new row is
        // inserted.
        if (cursor.moveToNext()) {// 存在--更新
          db.update("Friend", values, selection, selectionArgs);
        } else {// 不存在--新增
          db.insert("Friend", null, values);
        }
        cursor.close();
      }
      // Without marking success first, endTransaction would roll back every change made in the
      // loop.
      db.setTransactionSuccessful();
      db.endTransaction();
      db.close();
    }
  }
  
  /**
   * 清除好友列表
   */
  public void clearFriends() {
    synchronized (dbHelper) {
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      db.delete("Friend", null, null);
      db.close();
    }
  }
  
  /***
   * 执行数据库查询，返回游标
   * @param columns
   * @param selection
   * @param selectionArgs
   * @param sortOrder
   * @return
   */
  private Cursor query(String[] columns, String selection,
                         String[] selectionArgs, String sortOrder) {
      // 获得连接
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      // 创建查询语句构造器
      SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
      builder.setTables("Friend");
      builder.setProjectionMap(FriendColumns.projectionMap);
      // 执行查询
      Cursor cursor =
          builder.query(db, columns, selection, selectionArgs, null, null,
              sortOrder);
      // 返回游标
      return cursor;
  }
  
  /**
   * 获取所有可用好友
   */
  public List<Friend> getAllFriends()
  {
    List<Friend> list = new ArrayList<Friend>();
    synchronized (dbHelper) {
      Cursor cursor = null;
      // 查询条件
      String selection = null;
      String[] selectionArgs = null;
      // 查询相应的列数据
      String searchKey = FriendColumns.SEARCH_KEY;
      String columnName = "Name";
      // Builds "search_key, Name asc", so rows are grouped by search key and ordered by name
      // within each group.
      String sortOrder = String.format("%1$s, %2$s asc", searchKey, columnName);
      String[] columns = FriendColumns.columns;
      cursor = query(columns, selection, selectionArgs, sortOrder);
      while (cursor.moveToNext()) {
        list.add(fromCursor(cursor));
      }
      cursor.close();// 关闭游标，非常重要
    }
    return list;
  }
  
  /**
   * 获取除列表中的任意好友
   */
  public List<Friend> getFriendsExcluding(String ids)
  {
    List<Friend> list = new ArrayList<Friend>();
    synchronized (dbHelper) {
      Cursor cursor = null;
      // 查询条件
      String selection = "Id not in (" + ids + ") ";
      String[] selectionArgs = null;
      // 查询相应的列数据
      String searchKey = FriendColumns.SEARCH_KEY;
      String columnName = "Name";
      String sortOrder = String.format("%1$s, %2$s asc", searchKey, columnName);
      String[] columns = FriendColumns.columns;
      cursor = query(columns, selection, selectionArgs, sortOrder);
      while (cursor.moveToNext()) {
        list.add(fromCursor(cursor));
      }
      cursor.close();// 关闭游标，非常重要
    }
    return list;
  }
  
  /***
   * 游标转换为好友实体对象
   * @param cursor
   * @return
   */
  private static Friend fromCursor(Cursor cursor) {
      Friend friend = new Friend();
      // 获取Id列
      int userId = (int) cursor.getLong(0);
      friend.setUserIdInt(userId);
      // 获取Name列
      String userName = cursor.getString(1);
      friend.setNickname(userName);
      // 获取portrait列
      byte[] portrait = cursor.getBlob(2);
      // The blob holds the bytes of a marshalled Parcel. The data position is reset to 0 so
      // createFromParcel reads from the start.
      Parcel source = Parcel.obtain();
      source.unmarshall(portrait, 0, portrait.length);
      source.setDataPosition(0);
      friend.setPortraitResource(Resource.CREATOR.createFromParcel(source));
      // 获取pinyin列
      String pinYin = cursor.getString(3);
      friend.setPinyin(pinYin);
      
      int mSearchKey = cursor.getInt(4);
      friend.setSearchKey(mSearchKey);

      return friend;
  }
  
  
}
