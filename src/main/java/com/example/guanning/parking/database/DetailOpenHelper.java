/*
 * Opens detail.db at version 1 and creates the detail table the first time the database is opened.
 */
package com.example.guanning.parking.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local copy of the bills (table detail), newest id first.
 */
public class DetailOpenHelper extends SQLiteOpenHelper {

    public DetailOpenHelper(Context context) {
        super(context, "detail.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is text, and id has no key or unique constraint, so rows with
        // duplicate ids are allowed.
        db.execSQL("create table detail (id integer, userId text, count text, type text, date text, detail text, time text, consumerDetails text)");
    }

    /**
     * Left empty, so raising the version keeps the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
