// Replacement for a part of the Getui push core (outside code no registry serves): a task that writes to the push database.
package com.igexin.push.base;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseTask {
    /** Handed in by the TaskManager that runs the task. */
    public SQLiteDatabase database;

    public abstract void execute();
}
