/*
 * Checks a round trip of a LoginInfo through SharedPreferences by way of PreferenceStore: the test
 * fills some fields, saves, loads a fresh instance by class, compares it field by field, and then
 * removes the entry. Under Robolectric the application context gives a real preferences file named
 * "test".
 */
package com.renrelor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.com.prinofen.win.models.LoginInfo;

import com.renrelor.util.PreferenceStore;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceModelTest {

	@Test
	public void aModelSavedToPreferencesLoadsBackAndIsRemoved() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("test", Context.MODE_PRIVATE);
		LoginInfo info = new LoginInfo();
		info.setUserId("42");
		info.setUserName("tom");
		// A Date must come back equal to a Date with the same millisecond value.
		info.setRegDate(new Date(1000L));
		info.setoAuthToken("token");
		// no password and no token secret: stored as empty slots
		info.setLoginName("tom@school");
		PreferenceStore.save(prefs, info);

		LoginInfo loaded = PreferenceStore.load(prefs, LoginInfo.class);
		assertEquals("42", loaded.getUserId());
		assertEquals("tom", loaded.getUserName());
		// Fields left unset come back as null, not as empty strings.
		assertNull(loaded.getPwd());
		assertEquals(new Date(1000L), loaded.getRegDate());
		assertEquals("token", loaded.getoAuthToken());
		assertNull(loaded.getoAuthTokenSecret());
		assertEquals("tom@school", loaded.getLoginName());

		PreferenceStore.remove(prefs, loaded);
		// Removal is checked through the key returned by getIRIdentity() on the saved instance,
		// while the loaded copy is the one passed to remove.
		assertFalse(prefs.contains(info.getIRIdentity()));
	}
}
