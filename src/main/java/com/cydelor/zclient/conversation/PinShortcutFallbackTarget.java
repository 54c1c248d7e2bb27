/*
 * Glide target that, once an image loads, sets it as the icon of a prepared launcher shortcut and
 * asks the system to pin that shortcut. The shortcut builder, shortcut manager and pending intent
 * arrive ready-made through the constructor, and this class only adds the icon and makes the pin
 * request.
 */
package com.cydelor.zclient.conversation;

import android.app.PendingIntent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final
class PinShortcutFallbackTarget extends SimpleTarget
{

    @Override
    public void onResourceReady(Object bitmap, Transition transition)
    {
        // The loaded resource must be a Bitmap; any other type throws a ClassCastException here.
        this.setIconAndPin((Bitmap) bitmap, transition);
    }

    public void setIconAndPin(Bitmap bitmap, Transition<? super Bitmap> transition)
    {
        // The builder is mutated in place, so the icon remains set on it for any later build().
        shortcutBuilder.setIcon(Icon.createWithBitmap(bitmap));
        // The pending intent's IntentSender is what the system fires back when the shortcut is
        // actually pinned; this call only makes the request.
        shortcutManager
                .requestPinShortcut(
                        shortcutBuilder.build(),
                        pendingIntent.getIntentSender()
                );
    }

    public PinShortcutFallbackTarget(ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$39 $outer, ShortcutManager shortcutManager, ShortcutInfo.Builder shortcutBuilder, PendingIntent pendingIntent)
    {
        this.shortcutManager = shortcutManager;
        this.shortcutBuilder = shortcutBuilder;
        this.pendingIntent = pendingIntent;
    }

    private final ShortcutManager shortcutManager;
    private final ShortcutInfo.Builder shortcutBuilder;
    private final PendingIntent pendingIntent;
}
