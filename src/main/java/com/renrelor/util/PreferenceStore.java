/*
 * Loads, saves and removes PreferenceModel objects against SharedPreferences by delegating to each
 * model's own load, save and remove.
 */
package com.renrelor.util;

import android.content.SharedPreferences;

import com.renrelor.exception.ApiException;
import com.renrelor.model.PreferenceModel;

public final class PreferenceStore {
    public static String CURRENT_CREDENTIAL_KEY = "CURRENT_CREDENTIAL";

    public static <T extends PreferenceModel> T load(SharedPreferences preferences, Class<T> modelClass) {
        T t = null;
        try {
            // Needs an accessible no-argument constructor. On IllegalAccessException or
            // InstantiationException the trace is printed and null is returned.
            t = modelClass.newInstance();
            t.load(preferences);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static void save(SharedPreferences preferences, PreferenceModel preferenceModel) {
        try {
            // An ApiException is dropped here, so the caller never learns that a save failed.
            preferenceModel.save(preferences);
        } catch (ApiException e) {
        }
    }

    public static <T extends PreferenceModel> void remove(SharedPreferences preferences, T preferenceModel) {
        preferenceModel.remove(preferences);
    }
}
