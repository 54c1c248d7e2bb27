// Stand-in for Huawei HMS push (com.huawei.hms.push): a data message, as the HMS service hands it
// to the app's HmsMessageService.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    public static final String EXTRA_MESSAGE_ID = "hms_message_id";
    public static final String EXTRA_DATA = "hms_data";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getMessageId() {
        return bundle.getString(EXTRA_MESSAGE_ID);
    }

    public String getData() {
        return bundle.getString(EXTRA_DATA);
    }
}
