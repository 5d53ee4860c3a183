package com.norlano.ui.preferences;

import android.content.Context;

public class AttributesHelper {
    /**
     * The strings of the string-array resource arrayRes, in order.
     */
    public static String[] getArrayResourcesStringValues(Context context, int arrayRes) {
        return context.getResources().getStringArray(arrayRes);
    }
}
