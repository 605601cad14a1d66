/*
 * Checks how AdStatsDatabase turns recorded shows and clicks into percentages, and that its lookup
 * releases its cursor.
 */
package com.android.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.source.utils.AdStatsDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdStatsDatabaseTest extends AdTestBase {

    /** A key with no shows gets a random ratio from 20 to 59; the total ratio is 0 until a show. */
    @Test
    public void clickRatiosFollowRecordedShowsAndClicks() {
        int unknown = AdStatsDatabase.getClickRatio(app, "a");
        assertTrue(unknown >= 20 && unknown < 60);
        AdStatsDatabase.recordClick(app, "c");
        // A click with no shows causes no division by zero; the total stays 0.
        assertEquals(0, AdStatsDatabase.getTotalClickRatio(app));
        for (int i = 0; i < 4; i++) AdStatsDatabase.recordShow(app, "a");
        AdStatsDatabase.recordClick(app, "a");
        AdStatsDatabase.recordShow(app, "b");
        AdStatsDatabase.recordClick(app, "b");
        // The ratio is clicks times 100 over shows: a has 1 of 4, giving 25; b has 1 of 1, giving
        // 100.
        assertEquals(25, AdStatsDatabase.getClickRatio(app, "a"));
        assertEquals(100, AdStatsDatabase.getClickRatio(app, "b"));
        int noShows = AdStatsDatabase.getClickRatio(app, "c");
        assertTrue(noShows >= 20 && noShows < 60);
        // The total sums all keys, c's lone click included: 3 clicks over 5 shows gives 60.
        assertEquals(60, AdStatsDatabase.getTotalClickRatio(app));
    }

    /** A lookup of an entry closes its cursor. */
    @Test
    public void lookupClosesItsCursor() {
        AdStatsDatabase.recordShow(app, "a");
        List<Cursor> cursors = new ArrayList<>();
        // Opens the library's own ads_data.db file with a cursor factory that records every cursor
        // it creates.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(app.getDatabasePath("ads_data.db").getPath(),
                (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READWRITE);
        // Overriding getReadableDatabase routes queryEntry through the recording database.
        new AdStatsDatabase(app) {
            @Override
            public SQLiteDatabase getReadableDatabase() {
                return database;
            }
        }.queryEntry("a");
        database.close();
        // Exactly one query ran, and queryEntry itself closed its cursor.
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }
}
