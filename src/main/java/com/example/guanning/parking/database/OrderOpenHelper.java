/*
 * Opens history_order.db at version 1 and creates the history_order table on first open.
 */
package com.example.guanning.parking.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local copy of the order history (table history_order), newest id first.
 */
public class OrderOpenHelper extends SQLiteOpenHelper {

    public OrderOpenHelper(Context context) {
        super(context, "history_order.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only id is an integer; times and amounts are stored as text. Nothing makes id unique, so
        // duplicate rows are allowed.
        db.execSQL("create table history_order (id integer, carId text, userId text, lotId text, beginTime text,"
                + " time text, endTime text, price text, repayment text, repaymentmoney text)");
    }

    /**
     * Left empty, so raising the version leaves the existing schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
