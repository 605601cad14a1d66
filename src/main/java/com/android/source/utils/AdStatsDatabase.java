/*
 * Keeps per-key show and click counts in a local SQLite table and derives click percentages from
 * them. Each static helper creates a new helper instance, reads the row for a key, inserts a zero
 * row when none exists, bumps one counter and writes the row back. The instance methods are
 * synchronized and close the database after each write. Exceptions are printed and swallowed, so
 * callers get null, an empty list or an unchanged table rather than an error.
 */
package com.android.source.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdStatsDatabase extends SQLiteOpenHelper{


    /**
     * Inserts a zero-count row first, so the update below has a row with this id to match.
     */
    public static void recordShow(Context context, String key) {
        AdStatsDatabase statsDatabase = new AdStatsDatabase(context);
        AdStatsEntry entry = statsDatabase.queryEntry(key);
        if (entry == null) {
            entry = new AdStatsEntry();
            entry.id = key;
            statsDatabase.insertEntry(entry);
        }
        entry.id = key;
        // The counter is incremented in memory and then the whole row is rewritten, so both shows
        // and clicks are written from this entry's values.
        entry.shows++;
        statsDatabase.updateEntry(entry);
    }

    public static void recordClick(Context context,String key) {
        AdStatsDatabase statsDatabase = new AdStatsDatabase(context);
        AdStatsEntry entry = statsDatabase.queryEntry(key);
        if (entry == null) {
            entry = new AdStatsEntry();
            entry.id = key;
            statsDatabase.insertEntry(entry);
        }
        entry.id = key;
        entry.clicks ++;
        statsDatabase.updateEntry(entry);
    }

    /**
     * Returns clicks as a whole percentage of shows, truncated by integer division: 3 clicks over
     * 7 shows gives 300 / 7 = 42. With no row, or a row with zero shows, it returns a random value
     * from 20 to 59 instead, so repeated calls for an unseen key can differ.
     */
    public static int getClickRatio(Context context, String key) {
        AdStatsDatabase statsDatabase = new AdStatsDatabase(context);
        AdStatsEntry entry = statsDatabase.queryEntry(key);
        int clickRatio = 0;
        if (entry != null) {
            if (entry.shows != 0) {
                clickRatio = 100 * entry.clicks / entry.shows;
            } else {
                clickRatio = new Random().nextInt(40) + 20;
            }
            AdsLog.logWarning("clickRatio : show=" + entry.shows + "    click=" + entry.clicks);
        } else {
            clickRatio = new Random().nextInt(40) + 20;
        }
        AdsLog.logWarning("clickRatio : " + clickRatio);
        return clickRatio;
    }

    /**
     * Sums the counters of every row and applies the same truncating percentage. Unlike
     * getClickRatio, it returns 0 rather than a random value when nothing has been shown.
     */
    public static int getTotalClickRatio(Context context) {
        AdStatsDatabase statsDatabase = new AdStatsDatabase(context);
        List<AdStatsEntry> entries = statsDatabase.queryAllEntries();

        int totalShow = 0;
        int totalClick = 0;
        int clickRatio = 0;
        if (entries != null && !entries.isEmpty()) {
            for (AdStatsEntry entry: entries) {
                totalShow += entry.shows;
                totalClick += entry.clicks;
            }
        }

        if (totalShow != 0) {
            clickRatio = 100 * totalClick / totalShow;
        }
        return clickRatio;
    }

    /**
     * In-memory copy of one row; id holds the caller's key, not the table's autoincrement _id
     * column.
     */
    public static class AdStatsEntry {
        public String id;
        public int shows;
        public int clicks;
    }


    public AdStatsDatabase(Context context) {
        // Sets the database file name and schema version 1; a version change would call onUpgrade,
        // which is empty.
        super(context, "ads_data.db", null, 1);
    }

    public synchronized void insertEntry(AdStatsEntry entry) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("id", entry.id);
                values.put("show", entry.shows);
                values.put("click",entry.clicks);

                // The id column is not unique, so the same key inserted twice gives two rows; the
                // static helpers insert only when queryEntry finds no row.
                database.insert("addata", null, values);
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateEntry(AdStatsEntry entry) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("id", entry.id);
                values.put("show", entry.shows);
                values.put("click", entry.clicks);

                // Rewrites every row whose id column matches the key.
                database.update("addata", values, "id=?", new String[]{entry.id});
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized AdStatsEntry queryEntry(String id) {
        AdStatsEntry entry = null;
        try {
            SQLiteDatabase database = getReadableDatabase();
            if (database.isOpen()) {
                String sql = "select * from addata where id = ?";
                Cursor cursor = database.rawQuery(sql, new String[]{id});
                // Reads only the first matching row; the loop with break acts as a single if.
                while (cursor.moveToNext()) {
                    entry = cursorToEntry(cursor);
                    break;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    public synchronized List<AdStatsEntry> queryAllEntries() {
        List<AdStatsEntry> dataList = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            if (database.isOpen()) {
                String sql = "select * from addata";
                Cursor cursor = database.rawQuery(sql,null);
                while (cursor.moveToNext()) {
                    dataList.add(cursorToEntry(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter.
     */
    private AdStatsEntry cursorToEntry(Cursor cursor) {
        AdStatsEntry entry = new AdStatsEntry();
        entry.id = cursor.getString(cursor.getColumnIndex("id"));
        entry.clicks = cursor.getInt(cursor.getColumnIndex("click"));
        entry.shows = cursor.getInt(cursor.getColumnIndex("show"));
        return entry;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the table's own autoincrement key, while the id column stores the caller's key
        // with no uniqueness constraint.
        String sql = "create table if not exists addata( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id varchar, " +
                "show integer, " +
                "click integer )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
