/*
 * A model item with no state: it is Parcelable but writes nothing into the parcel.
 */
package cn.com.prinofen.win.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.model.ModelItem;

/**
 * Description:寻人首页
 */
public class MKUserFind implements Parcelable,ModelItem{

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }

}
