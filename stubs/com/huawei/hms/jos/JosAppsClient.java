// Stand-in for the HMS SDK class com.huawei.hms.jos.JosAppsClient: init (anti-addiction) succeeds.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        return new Task<>(null, null);
    }
}
