/*
 * When executed, passes CoreInfo.statusValue with the inherited database and code 48 to the shared
 * TaskManager instance's dispatch.
 */
package com.igexin.push.core.task;

import com.igexin.push.base.BaseTask;
import com.igexin.push.core.CoreInfo;

class StatusReportTask extends BaseTask {
  final TaskManager manager;

  StatusReportTask(TaskManager taskmanager) {
    this.manager = taskmanager;
  }

  @Override
  public void execute() {
    TaskManager.getInstance().dispatch(database, 48, CoreInfo.statusValue);
  }
}
