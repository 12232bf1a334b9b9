// Stand-in for the Cocos2d-x engine's activity (not rebuilt): there is no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /**
     * Runs the task on the UI thread, as no GL thread exists in this stand-in.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
