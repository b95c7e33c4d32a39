/*
 * Fills a ChatAdapter with message models that carry only an id, inserting older pages at position
 * 0 and appending newer ones, and reads the order back through getMessage. The adapter is built
 * with the application context and null as its second argument.
 */
package cn.com.prinofen.win.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.prinofen.win.models.fastJson.ChatMessageModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

	@Test
	public void olderPagesGoInFrontAndNewMessagesAtTheEnd() {
		ChatAdapter adapter = new ChatAdapter(RuntimeEnvironment.getApplication(), null);
		// An empty adapter answers null for its first and last message instead of throwing.
		assertNull(adapter.getFirstMessage());
		assertNull(adapter.getLastMessage());

		adapter.addMessages(messages(5, 6));
		// Each insert at 0 goes before everything held: 5,6 becomes 3,4,5,6 and then 1,2,3,4,5,6,
		// and the append of 7 ends it.
		adapter.insertMessages(0, messages(3, 4));
		adapter.insertMessages(0, messages(1, 2));
		adapter.addMessages(messages(7));

		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++) {
			order.add(adapter.getMessage(i).getMsgid());
		}
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), order);
		assertEquals(1, adapter.getFirstMessage().getMsgid());
		assertEquals(7, adapter.getLastMessage().getMsgid());
	}

	/**
	 * Messages with only msgid set, which is all the adapter's ordering needs here.
	 */
	private static List<ChatMessageModel> messages(int... ids) {
		List<ChatMessageModel> list = new ArrayList<ChatMessageModel>();
		for (int id : ids) {
			ChatMessageModel message = new ChatMessageModel();
			message.setMsgid(id);
			list.add(message);
		}
		return list;
	}
}
