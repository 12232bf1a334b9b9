/*
 * Lists the Activity lifecycle and input events a channel SDK receives, plus the GL surface view
 * it is handed.
 */
package com.lorvevia.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 渠道实现接口（生命周期回调）
 */
public interface SDKInterface {
    void onCreate(Context ctx);

    void onStart();

    void onPause();

    void onResume();

    void onDestroy();

    /**
     * Not an Activity callback: this passes over the GLSurfaceView the game renders into.
     */
    void setGLSurfaceView(GLSurfaceView glSurfaceView);

    void onRestart();

    void onStop();

    void onBackPressed();

    void onConfigurationChanged(Configuration configuration);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onLowMemory();

    void onWindowFocusChanged(boolean hasFocusChanged);

    void onKeyDown(int keyCode, KeyEvent keyEvent);

}
