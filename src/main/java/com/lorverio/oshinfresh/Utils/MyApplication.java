/*
 * Application subclass that installs MultiDex as the base context is attached, before other app
 * code runs.
 */
package com.lorverio.oshinfresh.Utils;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);

    }
}
