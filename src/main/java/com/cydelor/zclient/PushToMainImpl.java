/*
 * Answers for the main app on behalf of the push library, once register has added its route group
 * to ARouter as a provider under its path. It gives the intent that opens the main screen and the
 * app's name, and handlePush tags a received push with its platform and forwards it to
 * PushReceiveService. That service is started as a foreground service when the app is in the
 * foreground, and as a plain service otherwise.
 */
package com.cydelor.zclient;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnonex.push.PushReceiveService;
import com.zalnonex.push.PushToMainContextRouter;
import com.zalnonex.push.bean.PushDataBean;

import java.util.Map;

/**
 * The main app's side of push (/secretapp/PushToMain): a push's notification opens the main
 * screen, and a received push goes to this app's PushReceiveService.
 */
@Route(path = PushToMainImpl.PATH)
public class PushToMainImpl implements PushToMainContextRouter {
    static final String PATH = "/secretapp/PushToMain";

    @Override
    public void init(Context context) {
    }

    @Override
    public Intent getMainIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a Context that is not an
        // activity, such as a service or the application.
        return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public String getMainContextName(Context context) {
        return context.getString(R.string.app_name);
    }

    @Override
    public void handlePush(Context context, PushDataBean pushDataBean, String platform, boolean isForeground) {
        // The platform is set on the bean before it goes into the intent, so the service receives
        // it along with the push data.
        pushDataBean.setSource(platform);
        Intent intent = new Intent(context, PushReceiveService.class).putExtra("push_data", pushDataBean).putExtra("is_foreground", isForeground);
        if (isForeground) {
            // On API 26 and later the started service must call startForeground soon after;
            // ContextCompat falls back to startService on older versions.
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    /** The route, registered after ARouter.init (no generated route tables here, as for the house's routes). */
    public static boolean register() {
        return ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                // The group secretapp is the path's first segment, which is how ARouter finds the
                // group that holds a path.
                atlas.put(PATH, RouteMeta.build(RouteType.PROVIDER, PushToMainImpl.class, PATH, "secretapp", null, -1, Integer.MIN_VALUE));
            }
        });
    }
}
