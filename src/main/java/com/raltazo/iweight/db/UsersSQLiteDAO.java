/*
 * Reads stored measurement rows from the userinfos table and turns each into a UserInfos object.
 * queryUserInfos matches dataChartName through a bound argument and orders by _id descending, so
 * the most recently inserted row comes first, and it caps the count at limit. The DAO opens its
 * own UsersSQLiteOpenHelper, which creates the table the first time the database is accessed.
 */
package com.raltazo.iweight.db;

import android.content.Context;
import android.database.Cursor;

import com.raltazo.iweight.entity.UserInfos;

import java.util.ArrayList;
import java.util.List;

public class UsersSQLiteDAO {
    private final UsersSQLiteOpenHelper mHelper;

    public UsersSQLiteDAO(Context context) {
        mHelper = new UsersSQLiteOpenHelper(context);
    }

    /**
     * The stored records of one chart name, newest first, at most limit of them.
     */
    public List<UserInfos> queryUserInfos(String dataChartName, int limit) {
        List<UserInfos> list = new ArrayList<>();
        // The cursor is opened in try-with-resources so it is closed even if a column lookup
        // throws. A limit of 0 turns into LIMIT 0 and returns an empty list.
        try (Cursor c = mHelper.getReadableDatabase().query(UsersSQLiteOpenHelper.TABLE_USER_INFOS, null,
                "dataChartName = ?", new String[]{dataChartName}, null, null, "_id DESC",
                String.valueOf(limit))) {
            while (c.moveToNext()) {
                UserInfos info = new UserInfos();
                // Each column is looked up by name with getColumnIndexOrThrow, so a missing column
                // raises IllegalArgumentException instead of reading the wrong index. Integer
                // columns go to sex, age and weidanwei, and every other measurement is read as a
                // float.
                info.setDataChartName(c.getString(c.getColumnIndexOrThrow("dataChartName")));
                info.setSex(c.getInt(c.getColumnIndexOrThrow("sex")));
                info.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
                info.setHeight(c.getFloat(c.getColumnIndexOrThrow("height")));
                info.setWeidanwei(c.getInt(c.getColumnIndexOrThrow("weidanwei")));
                info.setWeight(c.getFloat(c.getColumnIndexOrThrow("weight")));
                info.setBmi(c.getFloat(c.getColumnIndexOrThrow("bmi")));
                info.setBfr(c.getFloat(c.getColumnIndexOrThrow("bfr")));
                info.setRom(c.getFloat(c.getColumnIndexOrThrow("rom")));
                info.setPp(c.getFloat(c.getColumnIndexOrThrow("pp")));
                info.setUvi(c.getFloat(c.getColumnIndexOrThrow("uvi")));
                info.setBmr(c.getFloat(c.getColumnIndexOrThrow("bmr")));
                info.setBodyage(c.getFloat(c.getColumnIndexOrThrow("bodyage")));
                info.setBm(c.getFloat(c.getColumnIndexOrThrow("bm")));
                info.setVwc(c.getFloat(c.getColumnIndexOrThrow("vwc")));
                list.add(info);
            }
        }
        // Empty when no row carries the given name.
        return list;
    }
}
