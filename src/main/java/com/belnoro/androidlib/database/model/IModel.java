/*
 * Row model contract whose build returns an IModel from a Cursor.
 */
package com.belnoro.androidlib.database.model;

import android.content.ContentValues;
import android.database.Cursor;

public interface IModel {
    String getTable();

    IModel build(Cursor results);

    ContentValues getContentValues();

    long getId();
}
