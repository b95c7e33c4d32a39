/*
 * Checks ContacterFilterBase's matching through a small subclass whose keys method calls
 * performFiltering directly and reads back the kept items' keys, so no filter thread or adapter is
 * involved.
 */
package cn.com.prinofen.win.database;

import static org.junit.Assert.assertEquals;

import cn.com.prinofen.win.models.IFilterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContacterFilterBaseTest {

	private static final class Named implements IFilterModel {
		final String key;

		Named(String key) {
			this.key = key;
		}

		@Override
		public String getFilterKey() {
			return key;
		}
	}

	private static final class KeyFilter extends ContacterFilterBase<Named> {
		KeyFilter(List<Named> items) {
			super(items);
		}

		/**
		 * Left empty because the tests read the results performFiltering returns, not what would
		 * be published.
		 */
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
		}

		/** The keys that pass, in order (performFiltering is what the filter thread runs). */
		@SuppressWarnings("unchecked")
		List<String> keys(String text) {
			FilterResults results = performFiltering(text);
			List<String> keys = new ArrayList<String>();
			for (Named n : (List<Named>) results.values) {
				keys.add(n.key);
			}
			// The reported count must equal the number of items in values.
			assertEquals(keys.size(), results.count);
			return keys;
		}
	}

	@Test
	public void keepsItemsWhoseKeyContainsTheTextIgnoringCase() {
		KeyFilter f = new KeyFilter(Arrays.asList(new Named("zhangsan"), new Named("LiSi"), new Named(null),
				new Named("wangwu")));
		assertEquals(Arrays.asList("zhangsan", "wangwu"), f.keys("ANG"));
		assertEquals(Arrays.asList("LiSi"), f.keys("lis"));
		// An empty or null text passes every item, the null key too; a non-empty text drops it.
		// "ANG" keeps zhangsan and wangwu, since case is ignored.
		assertEquals(Arrays.asList("zhangsan", "LiSi", null, "wangwu"), f.keys(""));
		assertEquals(Arrays.asList("zhangsan", "LiSi", null, "wangwu"), f.keys(null));
	}

	@Test
	public void setDataMakesLaterFilteringUseTheNewList() {
		KeyFilter f = new KeyFilter(Arrays.asList(new Named("anna")));
		// Later filtering sees only the list given here, so anna from the constructor is gone.
		f.setData(Arrays.asList(new Named("bob"), new Named("bobby")));
		assertEquals(Arrays.asList("bob", "bobby"), f.keys("bo"));
	}
}
