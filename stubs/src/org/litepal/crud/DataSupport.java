// Stand-in for LitePal's DataSupport: keeps each model's rows as JSON in SharedPreferences.
package org.litepal.crud;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.*;
import org.litepal.LitePal;

public class DataSupport {

    private static SharedPreferences store() {
        return LitePal.context.getSharedPreferences("litepal", Context.MODE_PRIVATE);
    }

    /**
     * Always appends another copy, unlike LitePal, where saving an object that was already saved
     * updates its row.
     */
    public boolean save() {
        List<Object> rows = new ArrayList<>(findAll(getClass()));
        rows.add(this);
        return store().edit().putString(getClass().getName(), new Gson().toJson(rows)).commit();
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = findAll(modelClass);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Gson().fromJson(store().getString(modelClass.getName(), "[]"), TypeToken.getParameterized(List.class, modelClass).getType());
    }

    public static void deleteAll(Class<?> modelClass) {
        store().edit().remove(modelClass.getName()).commit();
    }
}
