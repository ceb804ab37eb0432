/*
 * Runs SQLite row operations for one model class T, keyed by an _id column. The constructor makes
 * a prototype T by reflection, whose table name get and delete use. get and getAll make a fresh T
 * per row and fill it from the cursor with setValues. T therefore needs an accessible no-argument
 * constructor.
 */
package com.belnoro.androidlib.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnoro.androidlib.database.model.IGenericModel;

import java.util.ArrayList;
import java.util.List;

public class GenericDatabaseDao <T extends IGenericModel> implements IGenericDao<T> {

    protected Class<T> type;
    /**
     * Prototype used for the table name; stays null if the constructor's reflection fails, and
     * getAll replaces it with each row's instance.
     */
    protected T t;
    protected SQLiteOpenHelper database;

    /**
     * Reflection failures are only printed, leaving t null.
     */
    public GenericDatabaseDao(Class<T> type, SQLiteOpenHelper sqLiteOpenHelper) {
        this.database = sqLiteOpenHelper;
        this.type = type;
        try {
            this.t = type.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field t; returns insert's row id, or -1 on failure.
     */
    @Override
    public long save(T t) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        ContentValues values = t.getContentValues();
        long id = db.insert(t.getTable(), null, values);
        return id;
    }

    @Override
    public boolean update(T t) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        ContentValues values = t.getContentValues();
        int result = db.update(t.getTable(), values, "_id=?", new String[] { String.valueOf(t.getId()) });
        return result > 0;
    }

    @Override
    public T get(long id) {
        SQLiteDatabase db = this.database.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + t.getTable() + " WHERE _id=?",
                new String[] { String.valueOf(id) });
        // A new model per call, filled from the row; null when no row has this id.
        T found = null;
        try {
            if(c.moveToFirst()) {
                found = type.newInstance();
                found.setValues(c);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        c.close();
        return found;
    }

    /**
     * Leaves the field t set to the last row's instance, or to a blank one for an empty table;
     * returns null if reflection fails.
     */
    @Override
    public List<T> getAll() {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = this.database.getReadableDatabase();
        try {
            // Rebuilt here so the table name is available even if the constructor's instantiation
            // failed.
            t = type.newInstance();
            Cursor c = db.query(t.getTable(), null, null, null, null, null, null);
            while(c.moveToNext()) {
                t = type.newInstance();
                t.setValues(c);
                list.add(t);
            }
            c.close();
            return list;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes from the prototype's table; true when a row with this id was removed.
     */
    @Override
    public boolean delete(long id) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        int result = db.delete(t.getTable(), "_id=?",
                new String[] { String.valueOf(id) });
        return result > 0;
    }
}
