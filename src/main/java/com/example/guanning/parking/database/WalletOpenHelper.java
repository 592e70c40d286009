/*
 * Keeps at most one row in the wallet table. writeWallet swaps the old row for a new one, and
 * readWallet returns the first row, or three empty strings when the table is empty.
 */
package com.example.guanning.parking.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The last wallet the server reported, shown when it can't be reached.
 */
public class WalletOpenHelper extends SQLiteOpenHelper {

    public WalletOpenHelper(Context context) {
        super(context, "wallet.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table wallet (wallet text, mobile text, integral text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the stored wallet.
     */
    public void writeWallet(String wallet, String mobile, String integral) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("wallet", wallet);
        values.put("mobile", mobile);
        values.put("integral", integral);
        // The delete and the insert run in a single transaction. If either one throws,
        // setTransactionSuccessful is never reached and endTransaction rolls back, which keeps the
        // previous row.
        db.beginTransaction();
        try {
            db.delete("wallet", null, null);
            db.insert("wallet", null, values);
            db.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is always closed, even after an exception.
            db.endTransaction();
        }
    }

    /**
     * {wallet, mobile, integral}; empty texts while nothing is stored.
     */
    public String[] readWallet() {
        Cursor cursor = getReadableDatabase().query("wallet", new String[]{"wallet", "mobile", "integral"},
                null, null, null, null, null);
        try {
            // A column that was stored as null comes back as null here, not as an empty string.
            if (cursor.moveToFirst()) {
                return new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)};
            }
            return new String[]{"", "", ""};
        } finally {
            // Runs in finally, so the cursor is closed on both return paths.
            cursor.close();
        }
    }
}
