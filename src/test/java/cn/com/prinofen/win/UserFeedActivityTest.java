/*
 * Resolves a VIEW intent for a userfeed link through Robolectric's package manager, which answers
 * from the manifest's intent filters, then builds UserFeedActivity from that same intent and reads
 * the fragment it placed. A StubServer is started and its URLs are put into
 * AppConstants.ServerConfig before the test and stopped after it.
 */
package cn.com.prinofen.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.fragment.UserFeedFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The links to a user's page, prinofen://cn.com.prinofen.win/userfeed/&lt;id&gt;, open that user's
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFeedActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		AppConstants.ServerConfig.feixinUrl = server.baseUrl();
		AppConstants.ServerConfig.trackUrl = server.trackUrl();
		AppConstants.ServerConfig.statsUrl = server.statsUrl();
		AppConstants.ServerConfig.mapImageUrl = server.mapImageUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aUserFeedLinkOpensThatUsersPage() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("prinofen://cn.com.prinofen.win/userfeed/1002"));
		List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
		// Exactly one activity answers the link, so it opens without a chooser, and that one is
		// UserFeedActivity.
		assertEquals(1, handlers.size());
		assertEquals(UserFeedActivity.class.getName(), handlers.get(0).activityInfo.name);

		UserFeedActivity activity = Robolectric.buildActivity(UserFeedActivity.class, link).setup().get();
		// Lets the fragment transaction posted during setup run before the container is read.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.userfeeds_layout);
		assertTrue(page instanceof UserFeedFragment);
		// The last path segment of the link, 1002, reaches the fragment as its userid argument,
		// kept as a string.
		assertEquals("1002", page.getArguments().getString("userid"));
	}
}
