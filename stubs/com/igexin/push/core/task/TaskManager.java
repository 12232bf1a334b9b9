// Replacement for a part of the Getui push core (outside code no registry serves): runs the report tasks of this package on a database
// and stores each value they dispatch under its key.
package com.igexin.push.core.task;

import android.database.sqlite.SQLiteDatabase;

import com.igexin.push.base.BaseTask;

public class TaskManager {
    private static final TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    /** Runs the device id check and the profile, status and timestamp reports on the database. */
    public void runTasks(SQLiteDatabase db, long timestamp) {
        BaseTask[] tasks = {new DeviceIdCheckTask(this), new ProfileReportTask(this),
                new StatusReportTask(this), new TimestampReportTask(this, timestamp)};
        for (BaseTask task : tasks) {
            task.database = db;
            task.execute();
        }
    }

    public void dispatch(SQLiteDatabase db, int key, String value) {
        db.execSQL("CREATE TABLE IF NOT EXISTS runtime (id INTEGER PRIMARY KEY, value TEXT)");
        db.execSQL("INSERT OR REPLACE INTO runtime (id, value) VALUES (?, ?)", new Object[]{key, value});
    }
}
