package cn.com.prinofen.win.models;

/**
 * A model that a list filter can match: the filter compares the constraint with this key.
 */
public interface IFilterModel {
	/**
	 * Implementations choose the key; the filter sees only this string.
	 */
	String getFilterKey();
}
