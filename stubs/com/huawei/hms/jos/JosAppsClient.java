// Stand-in for Huawei HMS (not rebuilt): game service init, which succeeds.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams appParams) {
        return Task.success(null);
    }
}
