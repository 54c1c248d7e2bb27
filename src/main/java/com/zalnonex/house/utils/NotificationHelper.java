/*
 * Builds the ongoing notification that the room feature shows, and manages its channel.
 * createNotification first registers the "11711" channel through createNotificationChannel2, then
 * returns a builder bound to that same channel id, so the id strings in the two methods must
 * match. cancelNotification removes a posted notification by its fixed id.
 */
package com.zalnonex.house.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalnonex.house.R;

public final class NotificationHelper {

    public static final NotificationHelper instance = new NotificationHelper();

    private NotificationHelper() {}

    public static final NotificationCompat.Builder createNotification(Context context) {
        // 创建渠道
        createNotificationChannel2(context);
        // This check runs after the channel call, which does its own null check, so a null context
        // gives a null builder and no channel.
        if (context == null) {
            return null;
        }
        // The icon is looked up by name in the running app's package, so it comes from the host
        // app's drawables rather than from this module's R.
        int iconId =
            context
                .getResources()
                .getIdentifier("ic_menu_logo", "drawable", context.getApplicationInfo().packageName);
        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context.getApplicationContext(), "11711");
        // 设置通知大图标
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId));
        // 设置通知小图标
        builder.setSmallIcon(iconId);
        // 设置通知栏标题
        builder.setContentTitle(context.getString(R.string.app_name));
        // 设置通知栏显示内容
        builder.setContentText(context.getString(R.string.house_notify_role_audience));
        // 设置通知分类，分类在勿扰模式过滤时会被用到。如果要让特定分类的通知不受全局的影响，对特定分类事件通知进行特殊处理时，需要让应用通知能过滤分类
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        // 设置通知为ongoing进行中状态
        builder.setOngoing(true);
        // 设置通知的创建时间
        builder.setWhen(System.currentTimeMillis());
        // Android8.0之后的版本，设置优先级已经无效，取而代之的用创建NotificationChannel时候的重要性代替
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // The builder is returned without being built or posted.
        return builder;
    }

    /** Removes the room's ongoing notification (id 4465, the one the room service shows). */
    public static final void cancelNotification(Context context) {
        if (context != null) {
            NotificationManagerCompat.from(context.getApplicationContext()).cancel(4465);
        }
    }

    @SuppressLint({"WrongConstant"})
    public static final void createNotificationChannel2(Context context) {
        // Notification channels exist only from Android 8.0 (API 26); on older versions this
        // method does nothing, and the builder's priority applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
            NotificationChannel channel =
                new NotificationChannel(
                    "11711", "secrethouse connection to server", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("secrethouse connection to server");
            channel.enableVibration(false);
            channel.setShowBadge(false);
            channel.enableLights(false);
            channel.setBypassDnd(true);
            channel.setSound(null, null);
            // Registering an id that already exists does not reset the sound, vibration, light or
            // badge settings chosen when the channel was first created, so changes here take
            // effect only where the channel does not exist yet.
            NotificationManagerCompat.from(context.getApplicationContext()).createNotificationChannel(channel);
        }
    }
}
