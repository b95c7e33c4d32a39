/*
 * Reads the database the app ships through DaoFactory's DAOs, with a plain Application in place of
 * the app's own. It covers cities by province and by id, schools by area code, and the navigation
 * table of API paths, where a saved path must replace the stored one.
 */
package cn.com.prinofen.win.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.City;
import cn.com.prinofen.win.models.School;
import cn.com.prinofen.win.models.fastJson.ApiUri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The DAOs over res/raw/external_db, the database the app ships.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShippedDatabaseTest {

	private Context context;
	private DaoFactory daos;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Each test gets a new DaoFactory over the application context.
		daos = new DaoFactory(context);
	}

	@Test
	public void findsTheCitiesOfAProvince() {
		ArrayList<City> cities = daos.getCityDao().findByProvince("11");
		List<String> names = new ArrayList<String>();
		for (City city : cities) {
			// The province code goes in as a string but comes back as an int id.
			assertEquals(11, city.getProvinceId());
			names.add(city.getName());
		}
		assertEquals("[杭州, 宁波, 温州]", names.toString());

		City city = daos.getCityDao().findById("902");
		assertEquals("徐汇区", city.getName());
		assertEquals(9, city.getProvinceId());
		// An unknown id gives null, and an unknown province an empty list.
		assertNull(daos.getCityDao().findById("99999"));
		assertEquals(0, daos.getCityDao().findByProvince("-1").size());
	}

	@Test
	public void everyProvinceOfTheArraysHasCities() {
		// Every code in the province resource array must match at least one city row.
		for (String code : context.getResources().getStringArray(R.array.province_code_array)) {
			assertFalse("province " + code, daos.getCityDao().findByProvince(code).isEmpty());
		}
	}

	@Test
	public void findsTheSchoolsOfAProvince() {
		List<School> schools = daos.getSchoolDao().findByAreaCode("22");
		assertEquals(1, schools.size());
		assertEquals("10611", schools.get(0).getCode());
		assertEquals("重庆大学", schools.get(0).getName());
		assertEquals("chongqingdaxue", schools.get(0).getPinyin());
	}

	@Test
	public void aPathFromTheServerReplacesTheShippedOne() {
		ApiUri uri = new ApiUri();
		uri.setApiName("feedone");
		uri.setApiUri("api/user/feedone/{userid}.json");
		ArrayList<ApiUri> uris = new ArrayList<ApiUri>();
		uris.add(uri);

		// The saved list names only feedone. The loop then checks feedone's new path and that
		// feedcomment, if present, keeps its shipped path.
		daos.getNavigationDao().saveNavigations(uris);

		int found = 0;
		for (ApiUri stored : daos.getNavigationDao().loadNavigations()) {
			if ("feedone".equals(stored.getApiName())) {
				assertEquals("api/user/feedone/{userid}.json", stored.getApiUri());
				found++;
			} else if ("feedcomment".equals(stored.getApiName())) {
				assertEquals("api/user/feedcomment.json", stored.getApiUri());
			}
		}
		// Exactly one feedone row: the save replaced it rather than adding a second.
		assertEquals(1, found);
	}
}
