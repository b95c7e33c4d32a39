package com.renrelor.util;

import android.os.Parcel;

public final class ParcelUtils {
	/**
	 * A 1 or 0 marker precedes the string, and readString must read in this same order.
	 */
	public static void writeString(Parcel dest, String s){
		if (s != null){
			dest.writeInt(1);
			dest.writeString(s);
		}else {
			dest.writeInt(0);
		}
	}
	
	public static String readString(Parcel parcel){
		int flag = parcel.readInt();
		return flag == 1 ? parcel.readString() : null;
	}
}
