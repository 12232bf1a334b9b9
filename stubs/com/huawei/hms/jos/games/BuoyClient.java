// Stand-in for Huawei HMS (not rebuilt): the floating window, which is not shown here.
package com.huawei.hms.jos.games;

public class BuoyClient {
    public void showFloatWindow() {
    }

    public void hideFloatWindow() {
    }
}
