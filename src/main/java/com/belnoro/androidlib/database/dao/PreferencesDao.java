/*
 * Stores a model's column values as strings in the app's private SharedPreferences file, named
 * after the package, rather than in a table. Keys are the column names, so every model shares one
 * flat key space and no id is used. get reads the same keys back and hands them to the model
 * through a PreferencesCursor.
 */
package com.belnoro.androidlib.database.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.belnoro.androidlib.database.cursor.PreferencesCursor;
import com.belnoro.androidlib.database.model.IModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreferencesDao implements IDao {

    private final SharedPreferences prefs;

    private static PreferencesDao preferencesDao;

    /**
     * Caches the first instance; later contexts are ignored.
     */
    public static PreferencesDao getInstance(Context c) {
        if(preferencesDao==null) {
            preferencesDao = new PreferencesDao(c);
        }
        return preferencesDao;
    }

    public PreferencesDao(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    public long save(IModel iModel) {
        Set<Map.Entry<String,Object>> set = iModel.getContentValues().valueSet();
        SharedPreferences.Editor editor = prefs.edit();
        for(Map.Entry<String,Object> entry : set) {
            String key = entry.getKey();
            Object rawValue = entry.getValue();
            // Each value is stored as its String.valueOf text, so numbers come back as strings.
            String value = rawValue == null ? null : String.valueOf(rawValue);
            // As in update, a null value removes that key.
            editor.putString(key,value);
        }
        // apply writes to disk in the background, while the in-memory preferences change at once.
        editor.apply();
        // A fixed 1 instead of a row id.
        return 1l;
    }

    @Override
    public boolean update(IModel iModel) {
        Set<Map.Entry<String,Object>> set = iModel.getContentValues().valueSet();
        SharedPreferences.Editor editor = prefs.edit();
        for(Map.Entry<String,Object> entry : set) {
            String key = entry.getKey();
            Object rawValue = entry.getValue();
            String value = rawValue == null ? null : String.valueOf(rawValue);
            editor.putString(key,value);
        }
        editor.apply();
        return true;
    }

    /**
     * Ignores id; each key in the model's values is overwritten with the stored string, or with
     * null when absent, and build then reads them by position.
     */
    @Override
    public IModel get(long id, IModel iModel) {
        Set<Map.Entry<String,Object>> set = iModel.getContentValues().valueSet();
        for(Map.Entry<String,Object> entry : set) {
            String key = entry.getKey();
            entry.setValue(prefs.getString(key,null));
        }
        Cursor cursor = new PreferencesCursor(set);
        return iModel.build(cursor);
    }

    @Override
    public List<IModel> getAll(IModel iModel) {
        return null;
    }

    @Override
    public boolean delete(String table, long id) {
        return false;
    }
}
