/*
 * Holds a timestamp fixed at construction and dispatches it under code 21 when executed.
 */
package com.igexin.push.core.task;

import com.igexin.push.base.BaseTask;

class TimestampReportTask extends BaseTask {
  final TaskManager manager;
  final long timestamp;

  TimestampReportTask(TaskManager taskmanager, long timestamp) {
    this.manager = taskmanager;
    this.timestamp = timestamp;
  }

  @Override
  public void execute() {
    // String.valueOf renders the long in decimal, so 1500 becomes "1500".
    TaskManager.getInstance().dispatch(database, 21, String.valueOf(this.timestamp));
  }
}
