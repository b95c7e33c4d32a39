package cn.com.prinofen.win.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import cn.com.prinofen.win.control.MentionsIntentSpan;

import com.renrelor.model.HighLightFlag;
import com.renrelor.model.HightLightContent;
import com.renrelor.model.Resource;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void namesAreMeasuredWithChineseCharactersCountingTwo() {
		assertEquals(6, ImageUtils.getTextLength("张三ab"));
		assertEquals(0, ImageUtils.getTextLength(null));
		// 20 units hold ten Chinese characters; the eleventh is cut, never half of one
		String eleven = "一二三四五六七八九十百";
		assertEquals("一二三四五六七八九十", ImageUtils.cutToMaxLength(eleven));
		assertEquals("a一二三四五六七八九", ImageUtils.cutToMaxLength("a" + eleven));
		assertEquals("short", ImageUtils.cutToMaxLength("short"));
	}

	@Test
	public void lastUpdateTimeIsKeptPerListAndEmptyUntilTheFirstRefresh() {
		assertEquals("", ImageUtils.getLastUpdateTime(context, "sp_test_a"));
		String shown = ImageUtils.refreshLastUpdateTime(context, "sp_test_a");
		assertTrue(shown, shown.matches("最后更新: \\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals(shown, ImageUtils.getLastUpdateTime(context, "sp_test_a"));
		assertEquals("", ImageUtils.getLastUpdateTime(context, "sp_test_b"));
	}

	@Test
	public void gifIsJudgedByTheStoredFileOnceKnownElseByTheUrl() {
		Resource byUrl = new Resource("http://h/a/b.GIF?x=1");
		assertTrue(ImageUtils.isGif(byUrl));
		byUrl.setFlagBits((byte) 4, (byte) 1);
		assertFalse(ImageUtils.isGif(byUrl));
		Resource renamed = new Resource("http://h/a/b.jpg");
		assertFalse(ImageUtils.isGif(renamed));
		renamed.setFlagBits((byte) 4, (byte) 2);
		assertTrue(ImageUtils.isGif(renamed));
		assertFalse(ImageUtils.isGif((Resource) null));
	}

	@Test
	public void usedChancesComeBackOnceARestoreHourHasPassed() {
		long at1030 = beijing(10, 30);
		ImageUtils.saveChances(context, "sp_chances", at1030, 3);
		assertEquals(3, ImageUtils.loadChances(context, beijing(10, 59), "sp_chances", true));
		assertEquals(0, ImageUtils.loadChances(context, beijing(11, 1), "sp_chances", true));
		// without a valid time nothing is restored
		assertEquals(3, ImageUtils.loadChances(context, 0, "sp_chances", false));
		// after 20 o'clock the next restore is at 11 the day after, not at midnight
		ImageUtils.saveChances(context, "sp_chances", beijing(21, 0), 5);
		assertEquals(5, ImageUtils.loadChances(context, beijing(21, 0) + 4 * 3600000L, "sp_chances", true));
	}

	@Test
	public void linksBecomeSpansAndMentionsNameTheirUser() {
		HightLightContent content = new HightLightContent();
		content.setTitle("hi @Ann see x [/smile]");
		content.setFlags(Arrays.asList(new HighLightFlag(3, 7, "http://h/user/42", "@Ann"),
				new HighLightFlag(12, 13, "http://h/page", "x"), new HighLightFlag(14, 22, "", "[/smile]")));
		SpannableStringBuilder text = ImageUtils.toSpannable(content);
		assertEquals("hi @Ann see x [/smile]", text.toString());
		MentionsIntentSpan[] mentions = text.getSpans(0, text.length(), MentionsIntentSpan.class);
		assertEquals(1, mentions.length);
		assertEquals(3, text.getSpanStart(mentions[0]));
		assertEquals("42", mentions[0].getUserId());
		URLSpan[] links = text.getSpans(12, 13, URLSpan.class);
		assertEquals(1, links.length);
		assertEquals("http://h/page", links[0].getURL());
		assertEquals(0, ImageUtils.toSpannable(null).length());
	}

	@Test
	public void idListsIndicesAndHotTopicPicks() {
		assertEquals("1,2,3", ImageUtils.joinIds(Arrays.asList(1, 2, 3)));
		assertEquals("", ImageUtils.joinIds(null));
		assertEquals(1, ImageUtils.indexOf(new String[] { "a", "b" }, "b"));
		assertEquals(-1, ImageUtils.indexOf(new String[] { "a", "b" }, "c"));
		assertTrue(ImageUtils.isMunicipality("重庆市"));
		assertFalse(ImageUtils.isMunicipality("四川"));
		for (int i = 0; i < 20; i++) {
			int[] picked = ImageUtils.randomIndices(4);
			assertEquals(3, picked.length);
			int[] sorted = picked.clone();
			Arrays.sort(sorted);
			assertTrue(sorted[0] >= 0 && sorted[2] < 4);
			assertNotEquals(sorted[0], sorted[1]);
			assertNotEquals(sorted[1], sorted[2]);
		}
	}

	private static long beijing(int hour, int minute) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		c.clear();
		c.set(2024, Calendar.MARCH, 5, hour, minute);
		return c.getTimeInMillis();
	}
}
