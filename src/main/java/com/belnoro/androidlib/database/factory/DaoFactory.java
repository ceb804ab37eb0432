/*
 * Static factory that hands out IDao implementations, one built from an SQLiteOpenHelper and one
 * from a Context, each obtained through that class's getInstance rather than constructed here.
 */
package com.belnoro.androidlib.database.factory;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnoro.androidlib.database.dao.DatabaseDao;
import com.belnoro.androidlib.database.dao.IDao;
import com.belnoro.androidlib.database.dao.PreferencesDao;

public class DaoFactory {
    public static IDao getDatabaseDao(SQLiteOpenHelper db) {
        return DatabaseDao.getInstance(db);
    }

    public static IDao getPreferencesDao(Context context) {
        return PreferencesDao.getInstance(context);
    }
}
