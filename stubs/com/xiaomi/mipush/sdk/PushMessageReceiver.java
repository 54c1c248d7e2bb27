// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): the receiver an app extends. The
// push stand-in (MiPushClient) sends it the result of a registration and each pass-through
// message as a broadcast, as the MiPush service does; this base class hands them to the app's
// callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "mipush_command";
    static final String EXTRA_ARGUMENT = "mipush_argument";
    static final String EXTRA_RESULT = "mipush_result";
    static final String EXTRA_MESSAGE_ID = "mipush_message_id";
    static final String EXTRA_CONTENT = "mipush_content";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_COMMAND)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                    intent.getStringExtra(EXTRA_ARGUMENT), intent.getLongExtra(EXTRA_RESULT, 0L));
            onCommandResult(context, message);
            if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
        } else {
            onReceivePassThroughMessage(context, new MiPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
