/*
 * Finishes the given activity by calling its finish method.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;

public class ActivityUtils {

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
