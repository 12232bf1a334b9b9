/*
 * When executed, passes CoreInfo.profileValue with the inherited database and code 46 to the
 * shared TaskManager instance's dispatch.
 */
package com.igexin.push.core.task;

import com.igexin.push.base.BaseTask;
import com.igexin.push.core.CoreInfo;

class ProfileReportTask extends BaseTask {
  final TaskManager manager;

  ProfileReportTask(TaskManager taskmanager) {
    manager = taskmanager;
  }

  @Override
  public void execute()
  {
    TaskManager.getInstance().dispatch(database, 46, CoreInfo.profileValue);
  }
}
