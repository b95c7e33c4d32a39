package com.renrelor.model;

import android.content.SharedPreferences;

import com.renrelor.exception.ApiException;

/**
 * A model kept in the preferences as one string under its identity key. Subclasses need a public
 * no-arg constructor: PreferenceStore builds them by reflection before load.
 */
public abstract class PreferenceModel {

	/** Separator between the fields of the stored string; load splits on it. */
	private static final String SEPARATOR = "@xDragonJx@";

	/**
	 * The key under which the model is stored.
	 */
	public abstract String getIRIdentity();

	public abstract void save(SharedPreferences preferences) throws ApiException;

	public abstract void load(SharedPreferences preferences);

	public void remove(SharedPreferences preferences) {
		// commit writes synchronously and blocks until the value is stored.
		preferences.edit().remove(getIRIdentity()).commit();
	}

	/**
	 * Joins the fields with the separator, a null field as "".
	 */
	protected String getSerialData(String... parts) {
		// Fields must not contain the separator, because nothing escapes it and load splits on it.
		// Example: ("a", null, "b") gives "a" + SEPARATOR + SEPARATOR + "b".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(SEPARATOR);
			}
			if (parts[i] != null) {
				sb.append(parts[i]);
			}
		}
		return sb.toString();
	}

}
