/*
 * Row model contract that fills itself from a Cursor and exports ContentValues.
 */
package com.belnoro.androidlib.database.model;

import android.content.ContentValues;
import android.database.Cursor;

public interface IGenericModel {
    String getTable();

    void setValues(Cursor results);

    ContentValues getContentValues();

    long getId();
}
