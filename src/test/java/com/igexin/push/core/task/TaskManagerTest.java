/*
 * Runs TaskManager.runTasks against an in-memory SQLite database and reads back the id/value rows
 * it writes to the runtime table. The CoreInfo fields are static, so each run sets them first, and
 * the later assertions rely on the device id carrying over from one run to the next.
 */
package com.igexin.push.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.push.core.CoreInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /**
     * Runs the tasks once on a fresh in-memory database with the given device id, a fixed profile
     * and status, and 1500L as the second argument, then returns the stored rows sorted by id.
     */
    private static Map<Integer, String> run(String deviceId) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        CoreInfo.deviceId = deviceId;
        CoreInfo.profileValue = "profile";
        CoreInfo.statusValue = "online";
        TaskManager.getInstance().runTasks(db, 1500L);
        Map<Integer, String> stored = new TreeMap<>();
        try (Cursor cursor = db.rawQuery("SELECT id, value FROM runtime", null)) {
            while (cursor.moveToNext()) {
                stored.put(cursor.getInt(0), cursor.getString(1));
            }
        }
        db.close();
        return stored;
    }

    @Test
    public void eachTaskStoresItsValueAndMissingOrShortIdsAreRegenerated() {
        Map<Integer, String> stored = run("abcdef");
        // Each task writes one row: id 2 holds the device id, 21 the number passed to runTasks, 46
        // the profile and 48 the status. TreeMap keeps the order fixed so the string compare is
        // stable.
        assertEquals("{2=abcdef, 21=1500, 46=profile, 48=online}", stored.toString());
        assertEquals("abcdef", CoreInfo.deviceId);

        // A five-character id is still stored as given, but CoreInfo.deviceId is then replaced
        // with a new 32-character one. A null id also gets a fresh id, different from the previous
        // one.
        assertEquals("abcde", run("abcde").get(2));
        assertEquals(32, CoreInfo.deviceId.length());
        String regenerated = CoreInfo.deviceId;
        run(null);
        assertEquals(32, CoreInfo.deviceId.length());
        assertNotEquals(regenerated, CoreInfo.deviceId);
    }
}
