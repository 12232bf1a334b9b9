/*
 * Keeps the running Application in a static field, set in onCreate and readable through getThiz.
 * attachBaseContext installs MultiDex, so secondary dex files are loaded before onCreate runs.
 */
package com.lorvevia.gamesdk.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class BaseApplication extends Application {

    private static Application thiz;
    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
    }

    public static void setApplication(Application application) {
        thiz = application;
    }

    public static Application getThiz() {
        return thiz;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
