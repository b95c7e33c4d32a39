/*
 * Gives a fast-scroll list the mapping between section indexes and list positions, computed once
 * in the constructor from sections of Circle items. Each non-empty section is shown by the
 * selection resource id of its first item.
 */
package cn.com.prinofen.win.models;

import android.widget.SectionIndexer;

import com.renrelor.widget.ItemAdapterBase;

import java.util.Arrays;

public class CircleSectionIndexer implements SectionIndexer {

	private int[] mPositions;
	private Integer[] mSectionsResId;
	private int mCount;

	public CircleSectionIndexer(ItemAdapterBase.Section<Circle>[] sections) {
		// An empty array is rejected with the same NullPointerException as a null one.
		if (sections == null || sections.length == 0) {
			throw new NullPointerException();
		}

		int length = sections.length;

		// 用于显示在指示器上的资源id
		Integer[] sectionResId = new Integer[length];
		// 记录每一个section对应的在listView中的位置
		int[] sectionPos = new int[length];
		// 初始状态
		for (int i = 0; i < length; i++) {
			sectionPos[i] = -1;
		}

		int position = 0;
		// Example: one section with a header and 3 items, then an empty one, then one without a
		// header and 2 items. This gives positions {0, -1, 4} and a count of 6; the empty section
		// keeps -1 and a null resource id.
		for (int i = 0; i < length; i++) {
			if (sections[i] != null && sections[i].getItems() != null
					&& sections[i].getItems().size() > 0) {
				sectionResId[i] = sections[i].getItems().get(0).getSelectionResId();
				sectionPos[i] = position;
				if (sections[i].hasHeader()) {
					position++;
				}
				position += sections[i].getItems().size();
			}
		}
		mSectionsResId = sectionResId;
		mPositions = sectionPos;
		mCount = position;
	}

	@Override
	public Object[] getSections() {
		return mSectionsResId;
	}

	@Override
	public int getPositionForSection(int section) {
		// A section inside the range that was empty still returns -1, taken from its stored value.
		if (section < 0 || section >= mSectionsResId.length) {
			return -1;
		}
		return mPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// 顺序查找包含该位置的section
		if (position < 0 || position >= mCount) {
			return -1;
		}
		// Empty sections hold -1 and are skipped; this yields the last non-empty section that
		// starts at or before the position. With starts {0,5} and position 3: 0.
		int index = -1;
		for (int i = 0; i < mPositions.length; i++) {
			if (mPositions[i] >= 0 && mPositions[i] <= position) {
				index = i;
			}
		}
		return index;
	}

}
