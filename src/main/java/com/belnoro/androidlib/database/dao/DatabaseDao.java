/*
 * Runs basic SQLite row operations for any IModel, which supplies its table name, its column
 * values and a build step that turns a cursor row into a model. Rows are keyed by an _id column,
 * and each call asks the helper for the database.
 */
package com.belnoro.androidlib.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnoro.androidlib.database.model.IModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseDao implements IDao {

    protected static DatabaseDao databaseDao;

    /**
     * Caches the first helper given; later calls return that same DAO and ignore their argument.
     */
    public static DatabaseDao getInstance(SQLiteOpenHelper sqLiteOpenHelper) {
        if(databaseDao==null) {
            databaseDao = new DatabaseDao(sqLiteOpenHelper);
        }
        return databaseDao;
    }

    public DatabaseDao(SQLiteOpenHelper sqLiteOpenHelper) {
        database = sqLiteOpenHelper;
    }

    public SQLiteOpenHelper database;

    /**
     * Returns SQLiteDatabase.insert's new row id, which is -1 when the insert fails.
     */
    public long save(IModel iModel) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = iModel.getContentValues();
        long id = db.insert(iModel.getTable(), null, values);
        return id;
    }


    /**
     * Matches on the model's _id; true when at least one row changed.
     */
    public boolean update(IModel iModel) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = iModel.getContentValues();
        int result = db.update(iModel.getTable(), values, "_id=?",
                new String[] { String.valueOf(iModel.getId()) });
        return result > 0;
    }


    /**
     * iModel serves only as a prototype for the table and the build step; returns null when no row
     * has this id.
     */
    public IModel get(long id, IModel iModel) {
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + iModel.getTable() + " WHERE _id=? LIMIT 1",
                new String[] { String.valueOf(id) });
        IModel newIModel = null;
        if(c.moveToFirst()) {
            newIModel = iModel.build(c);
        }
        c.close();
        return newIModel;
    }


    /**
     * Calls build once per row on the same prototype, so each element is whatever build returns;
     * an empty table gives an empty list.
     */
    public List<IModel> getAll(IModel iModel) {
        List<IModel> lista = new ArrayList<>();
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor c = db.query(iModel.getTable(), null, null, null, null, null, null);
        while(c.moveToNext()) {
            IModel newIModel = iModel.build(c);
            lista.add(newIModel);
        }
        c.close();
        return lista;
    }

    @Override
    public boolean delete(String table, long id) {
        SQLiteDatabase db = database.getWritableDatabase();
        int result = db.delete(table, "_id=?",
                new String[] { String.valueOf(id) });
        return result > 0;
    }
}
