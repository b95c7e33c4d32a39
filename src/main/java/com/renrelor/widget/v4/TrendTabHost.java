/*
 * A TabHost subclass that adds no behavior, only the XML inflation constructor.
 */
package com.renrelor.widget.v4;

import android.content.Context;
import android.util.AttributeSet;

public class TrendTabHost extends TabHost {

    public TrendTabHost(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

}
