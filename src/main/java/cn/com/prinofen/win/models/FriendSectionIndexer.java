/*
 * Computes once, from the Friend sections it is given, each section's first adapter position and
 * the total row count. The SectionIndexer lookups are answered from these arrays.
 */
package cn.com.prinofen.win.models;

import android.widget.SectionIndexer;

import com.renrelor.widget.ItemAdapterBase;

import java.util.Arrays;

/**
 * Maps the sections of a Friend list (one section per search key letter) to adapter positions,
 * counting one extra row for each section that has a header. The section labels are the search
 * keys, as Strings.
 */
public class FriendSectionIndexer implements SectionIndexer {

	private int[] mPositions;
	private String[] mSections;
	private int mCount;

	public FriendSectionIndexer(ItemAdapterBase.Section<Friend>[] sections) {
		if (sections == null || sections.length == 0) {
			throw new NullPointerException();
		}

		int length = sections.length;
		String[] sectionKeys = new String[length];
		int[] sectionPos = new int[length];
		for (int i = 0; i < length; i++) {
			sectionPos[i] = -1;
		}

		// Empty sections keep position -1 and a null label, and take up no rows.
		int position = 0;
		// E.g. section A with a header and 2 friends, B empty, C with a header and 3 friends:
		// positions become 0, -1 and 3, and the count 7.
		for (int i = 0; i < length; i++) {
			if (sections[i] != null && sections[i].getItems() != null
					&& sections[i].getItems().size() > 0) {
				sectionKeys[i] = String.valueOf(sections[i].getItems().get(0).getSearchKey());
				sectionPos[i] = position;
				if (sections[i].hasHeader()) {
					position++;
				}
				position += sections[i].getItems().size();
			}
		}
		mSections = sectionKeys;
		mPositions = sectionPos;
		mCount = position;
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

	@Override
	public int getPositionForSection(int section) {
		// An empty section answers -1, the position it was left with.
		if (section < 0 || section >= mSections.length) {
			return -1;
		}
		return mPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
			return -1;
		}
		int index = -1;
		// Keeps the last section that is not empty and starts at or before position; in the
		// example, position 4 falls in section 2, position 2 in section 0, and 7 gets -1 from the
		// range check.
		for (int i = 0; i < mPositions.length; i++) {
			if (mPositions[i] >= 0 && mPositions[i] <= position) {
				index = i;
			}
		}
		return index;
	}

}
