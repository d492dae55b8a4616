// Stand-in for LitePal (not served here): keeps the context for DataSupport.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static Context context;

    public static void initialize(Context context) {
        LitePal.context = context;
    }
}
