/*
 * Abstract JobIntentService base whose onHandleWork leaves each queued push intent unhandled
 * unless a subclass overrides it.
 */
package com.zalnonex.push;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public abstract class PushMessageService extends JobIntentService {
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

    }
}
