/*
 * Defines the SQLite file iweight.db at schema version 1 and creates the userinfos table the first
 * time the database is opened. Each row has an autoincrement _id, a required dataChartName and one
 * column for each UserInfos field.
 */
package com.raltazo.iweight.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The users' database: one row a stored measurement, with the user it belongs to.
 */
public class UsersSQLiteOpenHelper extends SQLiteOpenHelper {
    public static final String TABLE_USER_INFOS = "userinfos";
    private static final String DB_NAME = "iweight.db";
    private static final int DB_VERSION = 1;

    public UsersSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT key grows with each insert, which is what lets the DAO sort by _id
        // DESC to put newer rows first.
        db.execSQL("CREATE TABLE " + TABLE_USER_INFOS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "dataChartName TEXT NOT NULL, sex INTEGER, age INTEGER, height REAL, weidanwei INTEGER, "
                + "weight REAL, bmi REAL, bfr REAL, rom REAL, pp REAL, uvi REAL, bmr REAL, bodyage REAL, "
                + "bm REAL, vwc REAL)");
    }

    /**
     * Called only when DB_VERSION is higher than the version stored in the existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
