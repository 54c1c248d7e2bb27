/*
 * Given the optional user found for a stored conversation, builds a ShortcutInfo whose id is the
 * conversation id's string and whose label is the conversation's display name, with an intent that
 * opens ConversationActivity on it. It then starts a Glide bitmap load of the picture and hands
 * the builder, the ShortcutManager and a broadcast PendingIntent to a target object, which
 * receives the bitmap when the load ends.
 */
package com.cydelor.zclient.conversation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.bumptech.glide.Glide;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.package_;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.R;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * Builds the launcher shortcut that opens the conversation, named after it, and pins it once its
 * icon is loaded: the user's picture, or the app's logo when there is none.
 */
public final class ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$39 extends AbstractFunction1<Option<UserData>, BoxedUnit> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$addToDeskTopLauncher$2 $outer;
    private final ConversationData conv;

    public ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$39(ConversationController$$anonfun$addToDeskTopLauncher$2 $outer, ConversationData conv) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.conv = conv;
    }

    @Override
    public final BoxedUnit apply(Option<UserData> user) {
        Context context = this.$outer.context;
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        Intent open = ConversationActivity.newIntent(context, this.$outer.convId).setAction(Intent.ACTION_VIEW);
        // Using the conversation id's string as the shortcut id gives every shortcut built for one
        // conversation the same id.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, this.$outer.convId.str())
                .setShortLabel(package_.Name$.MODULE$.toNameString(conv.displayName()))
                .setIntent(open);
        // Wraps the manager's result intent for this shortcut in an immutable broadcast
        // PendingIntent with request code 0, passed to the target along with the builder.
        PendingIntent pinned = PendingIntent.getBroadcast(context, 0, shortcutManager.createShortcutResultIntent(builder.build()), PendingIntent.FLAG_IMMUTABLE);
        // The asset id is used only when both the user and its rAssetId are present; otherwise the
        // value comes from the nested anonfun$16 function.
        String picture = user.isDefined() && user.get().rAssetId().isDefined() ? user.get().rAssetId().get()
                : new ConversationController$$anonfun$addToDeskTopLauncher$2$$anonfun$apply$39$$anonfun$16(this).apply();
        // An empty picture string loads the bundled logo drawable instead, through the fallback
        // target.
        if (picture.isEmpty()) {
            Glide.with(context).asBitmap().load(R.drawable.ic_menu_logo).into(new PinShortcutFallbackTarget(this, shortcutManager, builder, pinned));
        } else {
            Glide.with(context).asBitmap().load(picture).into(new PinShortcutTarget(this, shortcutManager, builder, pinned));
        }
        return BoxedUnit.UNIT;
    }
}
