/*
 * Returns the display width in pixels, taken from the context's resources.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;

public class PhoneUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
