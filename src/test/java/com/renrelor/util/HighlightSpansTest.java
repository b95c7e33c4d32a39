/*
 * Checks HighlightSpans.parseHighlight, which turns text holding HTML links and bracketed emotion
 * codes into a HightLightContent. The result has a title with the link markup removed, one
 * HighLightFlag per link or emotion with character offsets into that title, and a state value. The
 * file also covers prependLink, which puts a linked prefix before existing text, and
 * StringUtils.decode of HTML entities.
 */
package com.renrelor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import com.renrelor.model.HighLightFlag;
import com.renrelor.model.HightLightContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HighlightSpansTest {

	@Test
	public void aLinkAndAnEmotionBecomeFlagsOverTheRebuiltTitle() {
		// Offsets are into the rebuilt title: "hi " is 3 characters, so Tom spans 3 to 6, and
		// after the space "[/smile]" spans 7 to 15, which is 8 characters.
		HightLightContent content = HighlightSpans.parseHighlight("hi <a href='http://u/1'>Tom</a> [/smile]");

		assertEquals("hi Tom [/smile]", content.getTitle());
		assertEquals(2, content.getFlags().size());
		assertFlag(content.getFlags().get(0), 3, 6, "http://u/1", "Tom");
		// An emotion flag has an empty URL rather than null and keeps its code as its text.
		assertFlag(content.getFlags().get(1), 7, 15, "", "[/smile]");
		// plain text or link (2) and emotion (1)
		assertEquals(3, content.getState());

		// models carry it through parcels, flags included
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(content, 0);
		parcel.setDataPosition(0);
		HightLightContent copy = parcel.readParcelable(HightLightContent.class.getClassLoader());
		parcel.recycle();
		assertEquals(content.getTitle(), copy.getTitle());
		assertEquals(3, copy.getState());
		assertFlag(copy.getFlags().get(0), 3, 6, "http://u/1", "Tom");
	}

	@Test
	public void textWithoutMarkupStaysAsItIs() {
		HightLightContent content = HighlightSpans.parseHighlight("just text");

		assertEquals("just text", content.getTitle());
		// With no markup the flag list is null, not empty, so callers must check for null before
		// iterating.
		assertNull(content.getFlags());
		assertEquals(0, content.getState());
	}

	@Test
	public void aPrependedLinkCoversOnlyThePrefix() {
		SpannableStringBuilder text = HighlightSpans.prependLink(new SpannableStringBuilder("body"), "Title:",
				"http://h/a");

		assertEquals("Title:body", text.toString());
		URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
		assertEquals(1, spans.length);
		assertEquals("http://h/a", spans[0].getURL());
		assertEquals(0, text.getSpanStart(spans[0]));
		// 6 is the length of "Title:", so the span ends exactly where the body begins.
		assertEquals(6, text.getSpanEnd(spans[0]));
	}

	@Test
	public void decodeKeepsLineBreaks() {
		assertEquals("a & b\nc < d", StringUtils.decode("a &amp; b\nc &lt; d"));
		// twice undoes a double encoding
		assertEquals("<", StringUtils.decode(StringUtils.decode("&amp;lt;")));
	}

	private static void assertFlag(HighLightFlag flag, int from, int to, String url, String text) {
		assertEquals(from, flag.getFrom());
		assertEquals(to, flag.getTo());
		assertEquals(url, flag.getUrl());
		assertEquals(text, flag.getText());
	}
}
