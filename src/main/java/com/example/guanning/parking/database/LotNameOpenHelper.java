/*
 * Opens lotname.db at version 1 and creates the lotname table on first open.
 */
package com.example.guanning.parking.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The lots of the cached orders (table lotname).
 */
public class LotNameOpenHelper extends SQLiteOpenHelper {

    public LotNameOpenHelper(Context context) {
        super(context, "lotname.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is text, coordinates and counts included, and lotId is not unique, so the
        // same lot can be stored more than once.
        db.execSQL("create table lotname (lotId text, totalNum text, freeNum text, priceDay text, priceNight text,"
                + " longitude text, latitude text, location text, name text, district text)");
    }

    /**
     * Left empty, so raising the version does not alter the table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
