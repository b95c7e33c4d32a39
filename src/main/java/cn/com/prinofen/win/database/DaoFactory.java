/*
 * Creates one DatabaseHelper per factory and hands out DAOs that all share it. Each getter builds
 * its DAO on first call and returns the same instance afterwards.
 */
package cn.com.prinofen.win.database;

import android.content.Context;

/**
 * Dao工厂类
 */
public final class DaoFactory {

	private FeedDao feedDao;
	private FriendDao friendDao;
	private PageDao pageDao;
	private SchoolDao schoolDao;
	private NavigationDao navigationDao;
	private CityDao cityDao;

	/**
	 * Shared by every DAO this factory creates, so locks on the helper and its open databases are
	 * common to them all.
	 */
	private DatabaseHelper dbHelper;

	public DaoFactory(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Built on first call and reused on later calls, the same pattern as the other getters.
	 */
	public final FeedDao getFeedDao() {
		if (feedDao == null) {
			feedDao = new FeedDao(dbHelper);
		}
		return feedDao;
	}
	
	public final FriendDao getFriendDao() {
		if (friendDao == null) {
			friendDao = new FriendDao(dbHelper);
		}
		return friendDao;
	}
	
	public final PageDao getPageDao() {
		if (pageDao == null) {
			pageDao = new PageDao(dbHelper);
		}
		return pageDao;
	}
	
	public final SchoolDao getSchoolDao() {
		if (schoolDao == null) {
			schoolDao = new SchoolDao(dbHelper);
		}
		return schoolDao;
	}
	
	
	public final NavigationDao getNavigationDao() {
		if (navigationDao == null) {
			navigationDao = new NavigationDao(dbHelper);
		}
		return navigationDao;
	}
	
	

	public final CityDao getCityDao() {
		if (cityDao == null) {
			cityDao = new CityDao(dbHelper);
		}
		return cityDao;
	}
	
	

}
