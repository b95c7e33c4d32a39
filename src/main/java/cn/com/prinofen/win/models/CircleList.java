/*
 * An ArrayList of ModelItem elements that is itself a ModelItem and adds only an int kind that
 * callers set and read; kind starts at 0 in both constructors.
 */
package cn.com.prinofen.win.models;

import com.renrelor.model.ModelItem;

import java.util.ArrayList;
import java.util.Collection;

public class CircleList<E extends ModelItem> extends ArrayList<E> implements ModelItem {

	private static final long serialVersionUID = 1L;
	private int mKind;

	public CircleList(Collection<? extends E> collection) {
		super(collection);
	}

	public CircleList() {

	}

	public int getKind() {
		return mKind;
	}

	public void setKind(int kind) {
		this.mKind = kind;
	}

}
