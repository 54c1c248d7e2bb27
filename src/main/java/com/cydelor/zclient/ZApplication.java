package com.cydelor.zclient;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnonex.common.model.db.OrmliteDbHelper;
import com.zalnonex.house.router.HouseRouteGroups;

/** The app's Application: the one process-wide instance that the code uses as its Context. */
public class ZApplication extends Application {
    private static ZApplication instance;
    private OrmliteDbHelper dbHelper;

    public static ZApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The local database conversationPlus.db (red envelopes, transfers, exchanges, consensus, auto-replies). */
    public synchronized OrmliteDbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new OrmliteDbHelper(this);
        }
        return dbHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the voice room reaches the app through ARouter providers (/app/HouseToHttp, /secretapp/HouseToMain)
        ARouter.init(this);
        HouseRouteGroups.register();
    }
}
