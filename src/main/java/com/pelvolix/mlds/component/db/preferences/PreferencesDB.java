/*
 * Keeps the mlds value in the private "mlds" preferences file. getInstance returns a new object
 * each time with no state of its own. Reading before any write gives an empty string.
 */
package com.pelvolix.mlds.component.db.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvolix.mlds.business.main.ZXYApplication;

public class PreferencesDB {

    public static PreferencesDB getInstance() {
        return new PreferencesDB();
    }

    private SharedPreferences preferences() {
        return ZXYApplication.context.getSharedPreferences("mlds", Context.MODE_PRIVATE);
    }

    public String getMlds() {
        return preferences().getString("mlds", "");
    }

    public void setMlds(String mlds) {
        // commit writes synchronously, so the value can be read as soon as setMlds returns.
        preferences().edit().putString("mlds", mlds).commit();
    }
}
