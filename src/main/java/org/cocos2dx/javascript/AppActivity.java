/*
 * When this launcher activity is the root of its task, it shows the launch view and builds the two
 * SDK objects whose class names JavaReflection supplies. Each object is registered in
 * InvokeObjPool under its class name before its onCreate runs. It is then kept in a list, and
 * every later lifecycle, result, input and configuration callback is forwarded to the list in
 * creation order.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvevia.gamesdk.SDKInterface;
import com.lorvevia.gamesdk.activity.YQWActivity;
import com.lorvevia.gamesdk.bridge.JavaReflection;
import com.lorvevia.gamesdk.utils.InvokeObjPool;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity: shows the launch view, creates the channel and Ymn SDK objects that JS
 * reaches by reflection, and hands them the activity's lifecycle and results.
 */
public class AppActivity extends YQWActivity {

    /**
     * Holds only the SDKs whose creation and onCreate both succeeded. The list stays empty when
     * the activity is not the task root, and forwarding then does nothing.
     */
    private final List<SDKInterface> sdks = new ArrayList<SDKInterface>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance that is not the task root returns here, skipping both the launch view and
        // the SDK setup.
        if (!isTaskRoot()) {
            return;
        }
        addLaunchView();
        for (String name : new String[]{JavaReflection.getChannelImplClass(), JavaReflection.getYmnImplClass()}) {
            try {
                // newInstance needs an accessible no-argument constructor. A missing class, a
                // failed cast or an exception from onCreate is logged, and only that SDK is left
                // out of the list. An SDK that fails in onCreate has already been pooled by then.
                SDKInterface sdk = (SDKInterface) Class.forName(name).newInstance();
                InvokeObjPool.getInstance().set(name, sdk);
                sdk.onCreate(this);
                sdks.add(sdk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (SDKInterface sdk : sdks) sdk.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (SDKInterface sdk : sdks) sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (SDKInterface sdk : sdks) sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (SDKInterface sdk : sdks) sdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (SDKInterface sdk : sdks) sdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The SDKs are torn down before the activity's own onDestroy, which is the reverse of
        // onCreate, where super runs first.
        for (SDKInterface sdk : sdks) sdk.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (SDKInterface sdk : sdks) sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (SDKInterface sdk : sdks) sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (SDKInterface sdk : sdks) sdk.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (SDKInterface sdk : sdks) sdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (SDKInterface sdk : sdks) sdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (SDKInterface sdk : sdks) sdk.onLowMemory();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (SDKInterface sdk : sdks) sdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // The SDKs are told of the back press before the default handling runs, and the default
        // handling can finish the activity.
        for (SDKInterface sdk : sdks) sdk.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Whatever the SDKs do with the key is ignored, and the result always comes from the
        // default handling.
        for (SDKInterface sdk : sdks) sdk.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }
}
