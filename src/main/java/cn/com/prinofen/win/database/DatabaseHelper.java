/*
 * Manages two SQLite files. prinofen_winDB is created and upgraded by SQLiteOpenHelper with the
 * Feed, Friend, Page and user_logs tables. external_db is copied from a raw resource into the same
 * directory, and getDatabase re-copies it when its stored version is below 3. After each copy,
 * copyExternalDb stamps version 3 on the file so later calls reuse it.
 */
package cn.com.prinofen.win.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import cn.com.prinofen.win.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库辅助类
 * 
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	private Context context;
	public DatabaseHelper(Context context) {
		// Version 3 here is the schema version of prinofen_winDB; changing it triggers onUpgrade.
		super(context, "prinofen_winDB", null, 3);
		this.context = context;
	}

	/**
	 * Each table's SQL is built by String.format with positional arguments taken from an array of
	 * name and type pairs, led by the table name.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {

		String feedTable = "Feed";
		Object[] f_args = new Object[] { 
				feedTable, 
				"Id", "BIGINT", 
				FeedColumns.PUBLISHED, "BIGINT", 
				FeedColumns.CATETORY, "TINYINT", 
				FeedColumns.AUTHOR, "BLOB", 
				FeedColumns.SOURCE, "BLOB", 
				FeedColumns.COMMENTCOUNT, "INT", 
				FeedColumns.FORWARDCOUNT, "INT", 
				FeedColumns.FAVOURCOUNT, "INT", 
				FeedColumns.LASTFAVOURUSERID, "INT", 
				FeedColumns.CONTENT, "BLOB", 
				FeedColumns.SUMMER, "BLOB" };
		// Example: %1$s is "Feed" and %2$s %3$s gives "Id BIGINT PRIMARY KEY"; each further pair
		// adds one column.
		String feedSql = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s %3$s PRIMARY KEY," + "%4$s %5$s ," + "%6$s %7$s ," + "%8$s %9$s ,"
				+ "%10$s %11$s," + "%12$s %13$s ," + "%14$s %15$s ," + "%16$s %17$s ," + "%18$s %19$s ," + "%20$s %21$s ," + "%22$s %23$s" + ")", f_args);
		db.execSQL(feedSql);
		
		String friendTable = "Friend";
		Object[] fr_args = new Object[] { 
				friendTable, 
				"Id", "BIGINT", 
				"Name", "STRING",
				FriendColumns.PORTRAIT, "BLOB",
				FriendColumns.PINYIN, "STRING",
				FriendColumns.SEARCH_KEY, "TINYINT", };
		// Same pattern for Friend: Id is the primary key, followed by Name, the portrait blob,
		// pinyin and the search key.
		String friendSql = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s %3$s PRIMARY KEY," 
				+ "%4$s %5$s ," 
				+ "%6$s %7$s ," 
				+ "%8$s %9$s ,"
				+ "%10$s %11$s" + ")", fr_args);
		db.execSQL(friendSql);
		
		//公众账号
		String pageTable = "Page";
		Object[] pg_args = new Object[] { pageTable, "Id", "INT", "Name", "STRING",
				"Desc", "STRING", "Photo", "BLOB", "Type", "INT" };
		String pageSql = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s %3$s PRIMARY KEY," + "%4$s %5$s ," + "%6$s %7$s," + "%8$s %9$s,"
				+ "%10$s %11$s" + ")", pg_args);
		db.execSQL(pageSql);
		
		//用户日志
		String WinLogTable = "user_logs";
		// The array holds the table name at index 0, followed by name and type pairs, so column
		// names sit at odd indexes.
		Object[] wl_args = new Object[] {WinLogTable, 
				"fid", "INT",
				"tid", "INT",
				"type", "INT",
				"time", "INTEGER",
				"value", "INT"
		};
		
		//组合主键
		String WinLogTableSql = String.format("CREATE TABLE IF NOT EXISTS %1$s ( %2$s %3$s ," 
				+ "%4$s %5$s ,"
				+ "%6$s %7$s," 
				+ "%8$s %9$s,"
				+ "%10$s %11$s,primary key ("+wl_args[1].toString()+","+wl_args[3].toString()
				+","+wl_args[7].toString()+")"+ ")", wl_args);
		
		// Indexes 1, 3 and 7 are fid, tid and time, so the key is (fid, tid, time) and a row with
		// the same three values cannot be inserted twice.
		db.execSQL(WinLogTableSql);
		
		
	}
	
	/**
	 * Only Feed and Friend are dropped. onCreate then recreates them, while Page and user_logs
	 * keep their rows because onCreate uses CREATE TABLE IF NOT EXISTS.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String prinofenTable = "Feed";
		String drop_sql = String.format("DROP TABLE %1$s", prinofenTable);
		db.execSQL(drop_sql);
		
		String ftableName = "Friend";
		String drop_fsql = String.format("DROP TABLE %1$s", ftableName);
		db.execSQL(drop_fsql);
		
		onCreate(db);
	}
	
	/**
	 * Opens or creates external_db in the directory that holds prinofen_winDB.
	 */
	private final SQLiteDatabase openExternalDb() {
		// The file lives beside prinofen_winDB in the app's database directory.
		String databaseDir = context.getDatabasePath("prinofen_winDB").getParent();
		File externalDbFile = new File(databaseDir, "external_db");
		return SQLiteDatabase.openOrCreateDatabase(externalDbFile, null);
	}
	
	/**
	 * Synchronized so two callers cannot copy or delete external_db at the same time. The result
	 * is a fresh open handle on each call, which the caller is expected to close.
	 */
	public final synchronized SQLiteDatabase getDatabase() {
		//1.先判断数据库是否存在  如果存在值执行一次  ,如果不存在，创建数据库
		String externalDbPath = context.getDatabasePath("external_db").getPath();
		Log.d("isExitExtenalDB","isExitExtenalDB*************************>"+externalDbPath);
		SQLiteDatabase db;
		// A missing file is copied from the raw resource before it is opened.
		if (TextUtils.isEmpty(externalDbPath) ||  !(new File(externalDbPath).exists())) {
			copyExternalDb();
			Log.d("isExitExtenalDB==false","create*****************************>");
			db = openExternalDb();
		} else {
			//2.如果存在  判断版本号,如果大于当前版本则跳过  如果小于当前版本号  那么删除之前数据库文件，  复制数据库
			db = openExternalDb();
			// The version is the one stamped by copyExternalDb after its last copy.
			int oldVersion = db.getVersion();
			int newVersion = 3;
			
			// Example: a stored version of 2 deletes the file and its journal and copies again; a
			// version of 3 or higher keeps the existing file.
			if (oldVersion < newVersion) {
				
				String absolutePath = context.getDatabasePath("external_db").getPath();
				String journalPath = context.getDatabasePath("external_db-journal").getPath();
				File dbFile = new File(absolutePath);
				File journalFile = new File(journalPath);
				// The journal file is deleted along with the database file so the freshly copied
				// file is not paired with an old journal.
				if (dbFile.exists()) {
					dbFile.delete();
				}
				if (journalFile.exists()) {
					journalFile.delete();
					
				}
				Log.d("drop database","delete************************oldVersion*****>"+oldVersion);
				copyExternalDb();
				Log.d("creage database","create*****************************>");
				db = openExternalDb();
			}
		}
		return db;
	}
	
	private void copyExternalDb() {
		//1.将raw里面的db拷贝成一个输入流
		InputStream ins = context.getResources().openRawResource(R.raw.external_db);
		String databaseDir = context.getDatabasePath("prinofen_winDB").getParent();
		// The directory is prinofen_winDB's parent, and it is created when missing before any copy
		// is made.
		File dir = new File(databaseDir);
		// The database directory is created first when it does not exist yet.
		if (dir.exists() || dir.mkdirs()) {
			//2.输出位置
			File ofile = new File(databaseDir, "external_db");
			// The copy overwrites any existing external_db file with the resource bytes.
			copyStream(ins, ofile);
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ofile, null);
			//设置并创建版本号
			db.setVersion(3);
		}
	}
	
	/**
	 * Copies in 2048-byte chunks until read returns 0 or less. I/O errors are printed and not
	 * rethrown, so the caller gets no signal that the copy failed.
	 */
	private static void copyStream(InputStream ins, File ofile) {
		InputStream is = new BufferedInputStream(ins);
		try {
			OutputStream os = new BufferedOutputStream(new FileOutputStream(ofile));
			byte[] buf = new byte[2048];
			int len;
			while ((len = is.read(buf)) > 0) {
				os.write(buf, 0, len);
			}
			os.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}
	

}
