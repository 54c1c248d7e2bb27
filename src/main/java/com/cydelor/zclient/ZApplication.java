package com.cydelor.zclient;

import android.app.Application;
import android.content.Context;

/** The app's Application: the one process-wide instance that the code uses as its Context. */
public class ZApplication extends Application {
    private static ZApplication instance;

    public static ZApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
