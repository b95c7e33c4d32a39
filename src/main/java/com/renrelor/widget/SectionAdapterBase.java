/*
 * Keeps a SectionIndexer that every notify call rebuilds from the current sections, through the
 * subclass factory, before observers are told. Item types and section lookups read that indexer,
 * so they need a notify call after the sections change.
 */
package com.renrelor.widget;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class SectionAdapterBase<T> extends ItemAdapterBase<T>{

	private SectionIndexer mSectionIndexer;

	public SectionAdapterBase(Context context) {
		super(context);
	}


    public final void setSections(Collection<? extends List<T>> collection)
    {
        clearSections();
        // Each section is added with the total number of lists, not its own size.
        int size = collection.size();
        for(Iterator<? extends List<T>> iterator = collection.iterator(); iterator.hasNext(); addSection(new Section(iterator.next()), size));
    }
	@Override
	public int getItemType(int position) {
        if(mSectionIndexer == null || position < 0)
            return 0;
        int section = mSectionIndexer.getSectionForPosition(position);
        int nextSectionPos = mSectionIndexer.getPositionForSection(section + 1) - 1;
		return position != nextSectionPos ? 1 : 2;
	}

	protected abstract SectionIndexer createSectionIndexer(
			Section<T>[] sections);

	public abstract void bindView(View view, int position, int type);

	public final int getSectionForPosition(int position) {
		return mSectionIndexer.getSectionForPosition(position);
	}

	public final int getPositionForSection(int section) {
		return mSectionIndexer.getPositionForSection(section);
	}

	@Override
	public void notifyDataSetChanged() {
		if (getSections() != null) {
			mSectionIndexer = createSectionIndexer(getSections());
		}
		super.notifyDataSetChanged();
	}

	public final SectionIndexer getSectionIndexer() {
		return mSectionIndexer;
	}

	@Override
	public void notifyDataSetInvalidated() {
		if (getSections() != null) {
			mSectionIndexer = createSectionIndexer(getSections());
		}
		super.notifyDataSetInvalidated();
	}
}
