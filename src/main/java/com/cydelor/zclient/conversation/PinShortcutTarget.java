/*
 * Glide target that pins a launcher shortcut using the loaded bitmap as its icon, with the same
 * steps as PinShortcutFallbackTarget. The constructor supplies a prepared shortcut builder, the
 * shortcut manager and a pending intent. When the image is ready, the bitmap becomes the builder's
 * icon and the built shortcut goes to requestPinShortcut.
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
class PinShortcutTarget extends SimpleTarget
{

    @Override
    public void onResourceReady(Object bitmap, Transition transition)
    {
        // Glide hands over the resource as Object, so a non-Bitmap resource fails here with a
        // ClassCastException.
        this.setIconAndPin((Bitmap) bitmap, transition);
    }

    public void setIconAndPin(Bitmap bitmap, Transition<? super Bitmap> transition)
    {
        // Setting the icon changes the shared builder, so it keeps this icon after the call and
        // any later build() reuses it.
        this.shortcutBuilder.setIcon(Icon.createWithBitmap(bitmap));
        // The pin is only requested here; the system fires the IntentSender taken from the pending
        // intent when the shortcut is actually pinned.
        this.shortcutManager
                .requestPinShortcut(this.shortcutBuilder
                                .build(),
                        this.pendingIntent
                                .getIntentSender()
                );
    }

    public PinShortcutTarget(ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$39 $outer, ShortcutManager shortcutManager, ShortcutInfo.Builder shortcutBuilder, PendingIntent pendingIntent)
    {
        this.shortcutManager = shortcutManager;
        this.shortcutBuilder = shortcutBuilder;
        this.pendingIntent = pendingIntent;
    }

    private final ShortcutManager shortcutManager;
    private final ShortcutInfo.Builder shortcutBuilder;
    private final PendingIntent pendingIntent;
}
