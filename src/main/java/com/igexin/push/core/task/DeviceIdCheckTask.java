/*
 * Sends the current device id through the task manager's dispatch under code 2, then regenerates
 * the stored id when needed.
 */
package com.igexin.push.core.task;

import com.igexin.push.base.BaseTask;
import com.igexin.push.core.CoreInfo;
import com.igexin.push.util.IdUtils;

class DeviceIdCheckTask extends BaseTask {
  final TaskManager manager;

  DeviceIdCheckTask(TaskManager taskmanager) {
    manager = taskmanager;
  }
  
  @Override
  public void execute()
  {
     TaskManager.getInstance().dispatch(database, 2, CoreInfo.deviceId);
     String storedId = IdUtils.loadId();
     // regenerate the stored id when it is missing or too short
     if ((storedId == null) || (storedId.length() <= 5)) {
          // Five characters still count as too short: a length of 5 passes the <= 5 test.
          IdUtils.regenerateId();
     }
     
  }
}
