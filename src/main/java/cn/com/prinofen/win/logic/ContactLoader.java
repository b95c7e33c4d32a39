/*
 * Reads every phone-number row from the contacts provider on an AsyncTask, keeps one mobile number
 * per contact, and publishes the sorted list through setState. It sets action 1 when the task
 * starts and action 2 with the result when it ends. onAttach must run before loadContacts, since
 * it supplies the resolver and the comparator that queryContacts uses.
 */
package cn.com.prinofen.win.logic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import cn.com.prinofen.win.app.PrinofenApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Contacter;

import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.oauth.ModelCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从本地异步获取所有通讯录
 */
public final class ContactLoader extends ServiceLogic implements ModelCallback {

	private static final byte REQUEST_PHONEBOOK = 0;
	private static final String phonePattern = "^1\\d{10}$";
	/**
	 * Only the first prefix that the raw number starts with is removed, and this happens before
	 * non-digits are stripped.
	 */
	private String[] prefixes = { "+86", "12520", "12593", "17951" };
	PrinofenApi manager;
	ContentResolver resolver;
	private Comparator<Contacter> sortComparator;

	@Override
	protected final void onAttach(WinContext cx) {
		resolver = cx.getContentResolver();
		manager = cx.getNotificationManager();
		// Sorts by getSearchKey and compares getFilterKey strings only when the two search keys
		// are equal.
		sortComparator = new Comparator<Contacter>() {
			@Override
			public int compare(Contacter lhs, Contacter rhs) {
				char filter1 = lhs.getSearchKey();
				char filter2 = rhs.getSearchKey();
				if (filter2 == filter1) {
					String name1 = lhs.getFilterKey();
					String name2 = rhs.getFilterKey();
					return name1.compareTo(name2);
				}
				return (filter2 > filter1 ? -1 : 1);
			}
		};
	}

	@Override
	protected final void onDetach() {
		// Without the comparator, a query that is still running returns null.
		sortComparator = null;
	}

	final class ContactTask extends AsyncTask<Void, Void, List<Contacter>> {

		@Override
		protected void onPreExecute() {
			setState(REQUEST_PHONEBOOK, (byte) 1, null);
		}

		@Override
		protected List<Contacter> doInBackground(Void... params) {
			return queryContacts();
		}

		@Override
		protected void onPostExecute(List<Contacter> result) {
			setState(REQUEST_PHONEBOOK, (byte) 2, result);
		}

	}

	@Override
	public final void onSuccess(int callbackId, Object result) {

	}

	@Override
	public final void onError(int callbackId, ApiException exp) {
	}

	public final void loadContacts() {
		new ContactTask().execute();
	}

	protected final List<Contacter> queryContacts() {
		ArrayList<Contacter> list = new ArrayList<Contacter>();
		Cursor cursor = null;
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		String[] columns = { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER };
		try {
			String sortOrder = columns[1] + " COLLATE LOCALIZED ASC";
			cursor = resolver.query(uri, columns, null, null, sortOrder);
			if (cursor != null) {
				// 遍历联系人数据
				while (cursor.moveToNext()) {
					String sqlId = cursor.getString(cursor
							.getColumnIndex(columns[0]));
					// Only the first row of a contact that yields a valid number is kept. A row
					// whose number is rejected adds nothing, so the same contact's next row is
					// still tried.
					if (containsContact(list, sqlId)) {
						continue;
					}
					String name = cursor
							.getString(cursor.getColumnIndex(columns[1]));
					String phone = cursor
							.getString(cursor.getColumnIndex(columns[2]));
					Uri uriPhoto = ContentUris
							.withAppendedId(Contacts.CONTENT_URI,
									Long.parseLong(sqlId));
					// Example: "+86 138-0013-8000" loses "+86" and then its spaces and dashes,
					// giving "13800138000", which matches 1 followed by ten digits; "010-12345678"
					// becomes "01012345678" and is dropped.
					phone = normalizePhone(phone);

					if (phone != null) {
						Pattern p = Pattern.compile(phonePattern);
						Matcher m = p.matcher(phone);
						if (!m.find()) {
							phone = null;
						}
					}

					if (phone != null) {
						Contacter contact = new Contacter();
						contact.setPhoneNumber(phone);
						contact.setName(name);
						contact.setSqlId(sqlId);
						if (uriPhoto != null) {
							contact.setThumnail(new Resource(uriPhoto
									.toString()));
						}
						list.add(contact);
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// No accepted contacts, or a detached loader, gives null rather than an empty list.
		if (list.size() > 0 && sortComparator != null) {
			Collections.sort(list, sortComparator);
			return list;
		}
		return null;
	}

	private static boolean containsContact(List<Contacter> contacts, String id) {
		int count = contacts.size();
		for (int i = count - 1; i >= 0; i--) {
			if (id.equals(contacts.get(i).getSqlId())) {
				return true;
			}
		}
		return false;
	}

	private String normalizePhone(String phoneNumber) {
		if (phoneNumber == null || phoneNumber.length() <= 0) {
			return null;
		}
		StringBuffer buf = new StringBuffer(phoneNumber);
		for (int i = 0; i < prefixes.length; i++) {
			if (phoneNumber.startsWith(prefixes[i])) {
				buf.delete(0, prefixes[i].length());
				break;
			}
		}
		if (buf.length() > 0) {
			// i advances only when a digit is kept, because deleteCharAt shifts the next character
			// into position i. Input with no digits returns an empty string, which the pattern
			// then rejects.
			for (int i = 0; i < buf.length();) {
				if (!Character.isDigit(buf.charAt(i))) {
					buf.deleteCharAt(i);
				} else {
					i++;
				}
			}
			return buf.toString();
		}
		return null;
	}
}
