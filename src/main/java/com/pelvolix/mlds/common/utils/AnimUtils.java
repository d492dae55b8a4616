/*
 * Sets a view to half size, then animates it back to full scale over 800 milliseconds.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;
import android.view.View;

public class AnimUtils {

    public static void enlarge(Context context, View view) {
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.animate().scaleX(1).scaleY(1).setDuration(800);
    }
}
