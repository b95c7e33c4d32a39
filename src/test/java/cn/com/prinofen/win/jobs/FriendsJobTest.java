package cn.com.prinofen.win.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.AppHost;
import cn.com.prinofen.win.MainActivity;
import cn.com.prinofen.win.PersnalMessageActivity;
import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;

import com.renrelor.widget.PullLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/**
 * Friends from the launcher, through the sliding menu: friend requests answered (accepted, and
 * ignored), my friends shown from the cache, refreshed from the server by a pull, in sections by
 * the pinyin initial and filtered by typed pinyin; recommended people asked to be friends, and a
 * phone contact invited by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobTest {

	/** The device's contacts, as its contacts app keeps them: phone rows of data/phones. */
	public static final class ContactsProvider extends ContentProvider {
		private static final List<ContentValues> phones = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			phones.clear();
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			phones.add(values);
			return Uri.withAppendedPath(uri, String.valueOf(phones.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			if (!uri.getPath().equals(Phone.CONTENT_URI.getPath())) {
				return null;
			}
			List<ContentValues> rows = new ArrayList<ContentValues>(phones);
			rows.sort(Comparator.comparing(v -> v.getAsString(Phone.DISPLAY_NAME)));
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private AppHost host;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		host = AppHost.start();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void anAcceptedRequestMakesFriendsAndTheFriendShowsInMyFriendsAfterAPullFilteredByPinyin() {
		Store store = host.server.store();
		synchronized (store) {
			store.accounts.get(1005).nickname = "艾琳";
			Store.FriendRequest frank = new Store.FriendRequest();
			frank.from = 1007;
			frank.to = 1001;
			frank.message = "Frank here";
			frank.time = System.currentTimeMillis() - 3600000L;
			store.friendRequests.add(frank);
		}
		start();

		// My friends, from the server, kept in the cache.
		open(R.id.frined_my_friend_item);
		ListView friends = (ListView) host.find(android.R.id.list);
		host.waitUntil("my friends show", () -> texts(friends).contains("Carol"));
		assertEquals(List.of("B", "Bob", "C", "Carol"), texts(friends));
		host.back();

		// Erin's request is accepted, Frank's ignored.
		open(R.id.tv_mesage);
		ListView requests = (ListView) host.find(android.R.id.list);
		host.waitUntil("the requests show", () -> row(requests, "Frank") != null);
		host.click(row(requests, "艾琳").findViewById(android.R.id.button1));
		host.waitUntil("the request is accepted", () -> texts(row(requests, "艾琳")).contains(main.getString(R.string.friend_invite_apply_message)));
		assertFalse(row(requests, "艾琳").findViewById(android.R.id.button1).isShown());
		host.click(row(requests, "Frank").findViewById(android.R.id.button2));
		host.waitUntil("the request is ignored", () -> texts(row(requests, "Frank")).contains(main.getString(R.string.friend_invite_reject_message)));
		synchronized (store) {
			assertTrue(store.areFriends(1001, 1005));
			assertFalse(store.areFriends(1001, 1007));
			assertTrue(store.friendRequests.isEmpty());
		}
		host.back();

		// The next open shows the cache; a pull fetches the new friend, under the pinyin initial.
		open(R.id.frined_my_friend_item);
		ListView again = (ListView) host.find(android.R.id.list);
		host.waitUntil("my friends show", () -> texts(again).contains("Carol"));
		assertFalse(texts(again).contains("艾琳"));
		synchronized (store) {
			((PullLayout) host.find(R.id.friend_feed_listview_pulllayout)).startRefresh();
		}
		host.waitUntil("the new friend shows", () -> texts(again).contains("艾琳"));
		assertEquals(List.of("A", "艾琳", "B", "Bob", "C", "Carol"), texts(again));

		EditText search = (EditText) find(again, EditText.class);
		type(search, "ail");
		host.waitUntil("the list is filtered", () -> !texts(again).contains("Bob"));
		assertEquals(List.of("A", "艾琳"), texts(again));

		// A logout after my friends were closed reaches no closed page.
		host.back();
		host.current(MainActivity.class);
		host.tab("SETTING");
		host.click(R.id.setting_change_user);
		host.click(android.R.id.button2);
		assertFalse(WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn());
	}

	@Test
	public void aRecommendedPersonIsAskedAndAPhoneContactIsInvitedBySms() {
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		addContact(1, "张三", "+86 138-0013-8000");
		addContact(2, "Office", "010-6275-1234");
		addContact(3, "Li Si", "13900139000");
		start();
		int watching = WinContext.getInstance().getImageLoader().countObservers();

		open(R.id.friend_recommend_item);
		ListView people = (ListView) host.find(R.id.friend_recommend_listview);
		host.waitUntil("the people show", () -> row(people, "Frank") != null);
		host.click(row(people, "Frank").findViewById(R.id.layout));
		host.waitUntil("the request is sent", () -> texts(row(people, "Frank")).contains(main.getString(R.string.friend_recommend_already_sendrequest)));
		synchronized (host.server.store()) {
			assertTrue(host.server.store().friendRequests.stream().anyMatch(r -> r.from == 1001 && r.to == 1007));
		}

		// The contacts with a mobile number, by initial; the invitation is an SMS to the number.
		host.click(R.id.go_contacts);
		ListView contacts = (ListView) host.find(android.R.id.list);
		host.waitUntil("the contacts show", () -> texts(contacts).contains("张三"));
		assertEquals(List.of("L", "Li Si", "邀请", "Z", "张三", "邀请"), texts(contacts));
		host.click(row(contacts, "张三").findViewById(R.id.button));
		assertEquals(1, host.outside().size());
		AppHost.Request sms = host.outside().get(0);
		assertEquals(Intent.ACTION_SENDTO, sms.intent.getAction());
		assertEquals("smsto:13800138000", sms.intent.getDataString());
		assertEquals(main.getString(R.string.contacts_list_invite_text), sms.intent.getStringExtra("sms_body"));
		host.answer(sms, Activity.RESULT_OK, null);
		TextView invited = (TextView) row(contacts, "张三").findViewById(R.id.button);
		assertEquals(main.getString(R.string.contacts_list_invited), invited.getText().toString());
		assertFalse(invited.isEnabled());
		assertNotNull(row(contacts, "Li Si"));
		assertNull(row(contacts, "Office"));

		// Closed, the recommended people's page no longer waits for pictures.
		host.back();
		host.back();
		host.current(MainActivity.class);
		assertEquals(watching, WinContext.getInstance().getImageLoader().countObservers());
	}

	/** From the launcher to the main screen, logged in as Alice. */
	private void start() {
		host.launch(false);
		host.idleFor(2000);
		// The status poll two seconds after the start fetches the paths that carry a user's id.
		host.fireDueAlarms();
		host.tab("GROUP");
		host.login("alice", "secret");
		main = host.current(MainActivity.class);
	}

	/** Opens the sliding menu and taps its entry of the id. */
	private void open(int id) {
		if (!main.getSlidingMenu().isMenuShowing()) {
			host.click(R.id.public_page_title_left_imgbtn);
			host.idleFor(300);
			host.drawFrame();
		}
		host.click(main.findViewById(R.id.menu_frame).findViewById(id));
		host.current(PersnalMessageActivity.class);
	}

	private void type(EditText edit, String text) {
		host.idleFor(AppHost.USER_PAUSE_MS);
		synchronized (host.server.store()) {
			edit.requestFocus();
			edit.setText(text);
		}
		host.idle();
	}

	/** The shown texts of the list's rows, its header (the search field's row) left out, top first. */
	private static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getFirstVisiblePosition() + i >= list.getHeaderViewsCount()) {
				texts.addAll(texts(list.getChildAt(i)));
			}
		}
		return texts;
	}

	/** The shown texts under the view. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The row of the list that shows the text, or null. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void addContact(long id, String name, String number) {
		ContentValues values = new ContentValues();
		values.put(Phone.CONTACT_ID, id);
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
	}
}
