/*
 * Tracks, for each account, which conversations are on screen and which have a notification in the
 * system tray, and posts or cancels those notifications. setVisibleConversations records the
 * on-screen set in the users signal and cancels those conversations' notifications.
 * deleteNotifications groups the given notifications by conversation, cancels the conversations
 * that dropped out and posts one notification per conversation. cancelNotifications removes tray
 * entries and their record in posted. Each tray entry is addressed by the tag account/conversation
 * with id 0, and the three state-changing methods are synchronized, so the signal and posted
 * change one call at a time.
 */
package com.cydelor.service.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cydelor.model.ConvId;
import com.cydelor.model.NotificationData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import scala.collection.JavaConverters$;
import scala.collection.immutable.Map;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;

/**
 * The device's message notifications, for every signed-in account: which conversations each
 * account has on screen (their notifications are not shown), and the notifications in the
 * system tray, one per conversation with its newest message.
 */
public final class MessageNotificationsService {
    /**
     * The channel every notification here is posted on. On Android 8 and later a notification
     * whose channel does not exist is not shown, so manager() creates the channel before posting.
     */
    private static final String CHANNEL_ID = "chat_messages";
    private final Context context;
    /** Each account's conversations on screen (a Set of ConvId). */
    private final SourceSignal<Map<UserId, Object>> users = Signal$.MODULE$.apply((Map<UserId, Object>) (Map) scala.collection.immutable.Map$.MODULE$.empty());
    /** Each account's conversations with a notification in the tray. */
    private final HashMap<UserId, java.util.Set<ConvId>> posted = new HashMap<>();

    public MessageNotificationsService(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }

    public Signal<Map<UserId, Object>> users() {
        return users;
    }

    /** The conversations the account has on screen now. */
    public synchronized void setVisibleConversations(UserId account, Set<ConvId> convs) {
        // Reads, updates and writes back the whole map; the method's lock keeps two calls from
        // dropping each other's update. The account's entry is replaced, not merged: an empty set
        // clears what was on screen.
        Map<UserId, Object> current = users.currentValue("MessageNotifications").get();
        users.$bang(current.updated(account, convs));
        // Conversations now on screen also lose any notification already in the tray.
        cancelNotifications(account, convs);
    }

    private NotificationManager manager() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists adds no second channel, so doing it before
        // every post leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(com.cydelor.zclient.R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return nm;
    }

    /**
     * The account is part of the tag, so the same conversation under two accounts gets two
     * entries: account u1 and conversation c9 give "u1/c9".
     */
    private static String tag(UserId account, ConvId conv) {
        return account.str() + "/" + conv.str();
    }

    /**
     * The account's notifications in the tray are replaced by the given ones: each conversation's
     * notification shows its newest message (with the sender in a group) and alerts only when it
     * holds one not shown before; the account's other conversations' notifications are taken down.
     */
    public synchronized Future<BoxedUnit> deleteNotifications(UserId account, Set<NotificationData> show) {
        // Insertion order keeps the conversations in the order their first notification comes out
        // of show.
        LinkedHashMap<ConvId, List<NotificationData>> byConv = new LinkedHashMap<>();
        for (NotificationData n : JavaConverters$.MODULE$.setAsJavaSetConverter(show).asJava()) {
            List<NotificationData> list = byConv.get(n.conv());
            if (list == null) {
                list = new ArrayList<>();
                byConv.put(n.conv(), list);
            }
            list.add(n);
        }
        // Conversations posted before but absent from show are the ones to take down: with posted
        // {c1, c2} and show covering c2 and c3, gone is {c1}.
        java.util.Set<ConvId> gone = new java.util.HashSet<>(posted.containsKey(account) ? posted.get(account) : java.util.Collections.<ConvId>emptySet());
        gone.removeAll(byConv.keySet());
        // This also drops the gone conversations from posted, so the set read below holds only
        // conversations still shown.
        cancelNotifications(account, JavaConverters$.MODULE$.asScalaSetConverter(gone).asScala().toSet());
        NotificationManager nm = manager();
        for (java.util.Map.Entry<ConvId, List<NotificationData>> e : byConv.entrySet()) {
            // Posting with a tag already in the tray replaces that entry instead of adding one, so
            // in the example c2 is updated in place and c3 is new.
            nm.notify(tag(account, e.getKey()), 0, build(e.getValue()));
        }
        // The existing set is reused and added to; in the example the account's set ends as {c2,
        // c3}.
        java.util.Set<ConvId> now = posted.containsKey(account) ? posted.get(account) : new java.util.HashSet<ConvId>();
        now.addAll(byConv.keySet());
        posted.put(account, now);
        // The posting is done before returning, so the future is already complete.
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }

    /** Takes down the account's notifications of the conversations. */
    public synchronized void cancelNotifications(UserId account, scala.collection.Iterable<ConvId> convs) {
        // Cancelling needs no channel, so the manager is fetched directly rather than through
        // manager().
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (ConvId conv : JavaConverters$.MODULE$.asJavaIterableConverter(convs).asJava()) {
            nm.cancel(tag(account, conv), 0);
            // An account with nothing recorded still gets its cancel calls; only the record update
            // is skipped.
            if (posted.containsKey(account)) {
                posted.get(account).remove(conv);
            }
        }
    }

    /**
     * Needs a non-empty list, because get(0) throws otherwise; deleteNotifications never passes an
     * empty one, since it makes a list only when adding a notification to it.
     */
    private Notification build(List<NotificationData> nots) {
        NotificationData newest = nots.get(0);
        boolean fresh = false;
        for (NotificationData n : nots) {
            // Only a strictly later time wins, so among equal times the first in the list is kept.
            if (n.time().isAfter(newest.time())) {
                newest = n;
            }
            // If every notification was shown before, setOnlyAlertOnce makes the replaced entry
            // update silently; one unseen notification makes it alert.
            fresh |= !n.hasBeenDisplayed();
        }
        String sender = newest.userName().isDefined() ? newest.userName().get() : "";
        // In a group with a name, sender Ann and message "hi", the title is the group's name and
        // the text is "Ann: hi". In a one-to-one chat the title is "Ann" and the text "hi". A
        // group without a name falls back to the sender as title.
        String title = newest.isGroupConv() && newest.convName().isDefined() ? newest.convName().get() : sender;
        String text = newest.isGroupConv() && !sender.isEmpty() ? sender + ": " + newest.msg() : newest.msg();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(com.cydelor.zclient.R.drawable.ic_menu_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setNumber(nots.size())
                .setWhen(newest.time().toEpochMilli())
                .setAutoCancel(true)
                .setOnlyAlertOnce(!fresh);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent the notification has no tap action. FLAG_IMMUTABLE is given
        // because Android 12 and later require a mutability flag on a PendingIntent.
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
