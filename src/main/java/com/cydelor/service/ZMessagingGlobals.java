package com.cydelor.service;

import android.content.Context;

import com.cydelor.zclient.ZApplication;

import org.threeten.bp.Clock;

/**
 * The process-wide chat globals: the app's native library, the clock, and the accounts service
 * that owns the signed-in accounts and their per-account {@link ServiceContext}s.
 */
public final class ZMessagingGlobals {
    public static final ZMessagingGlobals INSTANCE = new ZMessagingGlobals();

    static {
        // The app's native library: the auth-key handshake at sign-in (org.telegram.utils.MTProtoUtils).
        try {
            System.loadLibrary("mtproto");
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.e("ZMessagingGlobals", "native library mtproto not loaded", e);
        }
    }

    private final Clock clock = Clock.systemUTC();
    private AccountsService accountsService;
    private com.cydelor.service.push.MessageNotificationsService messageNotifications;

    private ZMessagingGlobals() {
    }

    public Clock clock() {
        return clock;
    }

    /** The device's message notifications, of every account. */
    public synchronized com.cydelor.service.push.MessageNotificationsService messageNotifications() {
        Context context = ZApplication.getInstance();
        if (messageNotifications == null || messageNotifications.context() != context) {
            messageNotifications = new com.cydelor.service.push.MessageNotificationsService(context);
        }
        return messageNotifications;
    }

    public synchronized AccountsService accountsService() {
        Context context = ZApplication.getInstance();
        if (accountsService == null || accountsService.context() != context) {
            accountsService = new AccountsService(context);
        }
        return accountsService;
    }
}
