/*
 * Looks up strings and colors through ZXYApplication.context, so it only works after the
 * application's onCreate has set that field.
 */
package com.pelvolix.mlds.common.utils;

import com.pelvolix.mlds.business.main.ZXYApplication;

public class ResourceUtils {

    public static String getString(int id) {
        return ZXYApplication.context.getString(id);
    }

    public static int getColor(int id) {
        return ZXYApplication.context.getColor(id);
    }
}
