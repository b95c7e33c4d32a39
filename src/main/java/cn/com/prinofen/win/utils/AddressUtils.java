/*
 * Resolves codes to display names using pairs of parallel string-array resources, where the key at
 * index i maps to the value at index i. It also appends an entry to a resource array, and loads a
 * City from the session's city DAO, filling in its province name with the same lookup.
 */
package cn.com.prinofen.win.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.City;

public final class AddressUtils {

	public static String getLocalizedString(int keyResourceId, int valueResourceId, String id, Context context) {
		String cid = String.valueOf(id);
		String result = null;
		// "-999" and "0" mark an unset code and yield the "not complete" string. A null id becomes
		// the text "null" through String.valueOf and is looked up like any other code.
		if (!"-999".equals(cid) && !"0".equals(cid)) {
			result = lookupArrayValue(keyResourceId, valueResourceId, cid, context);
		} else {
			result = context.getResources().getString(R.string.mf_info_base_not_complete);
		}
		return result;
	}

	public static String lookupArrayValue(int keySourcesId, int valueSourcesId, String cid, Context context) {
		String ret = "";
		// An empty code returns "" without reading either array.
		if (!TextUtils.isEmpty(cid)) {
			ret = null;
			String[] keys = context.getResources().getStringArray(keySourcesId);
			String[] values = context.getResources().getStringArray(valueSourcesId);
			int i = 0;
			for (String key : keys) {
				// Keys are compared as exact strings, so "01" does not match "1".
				if (key.equals(cid)) {
					ret = values[i];
					break;
				} else {
					i++;
				}
			}
			// 未找到时取第一项
			if (ret == null) {
				// An unknown code falls back to the first value. With keys [a, b] and values [X,
				// Y], b gives Y and c gives X.
				ret = String.valueOf(values[0]);
			}
		}

		return ret;
	}

	public static String[] appendArrayItem(int keySourcesId, String appendValue, Resources res) {
		String[] values = res.getStringArray(keySourcesId);
		// The result is one slot longer than the resource array, with the appended value in the
		// last slot; three entries plus one gives four.
		String[] cities = new String[values.length + 1];
		System.arraycopy(values, 0, cities, 0, values.length);
		cities[values.length] = appendValue;
		return cities;
	}

	public static City getCityByCode(String areaCode, Context context) {
		City city = null;
		if (!TextUtils.isEmpty(areaCode)) {
			city = WinContext.getInstance().getSessionInfo().getCityDao().findById(areaCode);
			if (city != null) {
				String provinceName = AddressUtils.lookupArrayValue(R.array.province_code_array, R.array.province_name_array,
						String.valueOf(city.getProvinceId()), context);
				// The province name found from the city's province id is stored as the city's
				// parent.
				city.setParent(provinceName);
			}
		}
		return city;
	}
}
