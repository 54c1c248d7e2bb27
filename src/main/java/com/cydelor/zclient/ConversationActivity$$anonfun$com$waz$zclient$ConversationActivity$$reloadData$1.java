/*
 * Updates the owning conversation screen whenever a conversation is loaded. apply casts its
 * argument to ConversationData and hands it to onConversationLoaded. That method logs the load and
 * resolves the current server notification option. It then records whether the self user created
 * the conversation, passes the conversation to the activity, and branches on the conversation
 * type. Group and ThousandsGroup turn on the scrollable top panel and refresh its apps and
 * notification. OneToOne, Incoming and WaitForConnection hide the panel and rebuild the applet
 * list as a single chat entry. Any other type stops after the shared steps, and every piece of
 * state touched belongs to the outer activity.
 */
package com.cydelor.zclient;

import android.view.View;
import com.cydelor.zclient.log.LogPrefix;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;



import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.zclient.utils.UserUtils;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The activity whose views, adapters and controllers this function reads and mutates; the
     * constructor guarantees it is non-null.
     */
    private final ConversationActivity $outer;

    public final void onConversationLoaded(final ConversationData c) {
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(
                new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"",
                        " FAILED BINDER TRANSACTIO reloadData id:", "   forumid:", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[]{
                        LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(),
                                LogValueFormatter.INSTANCE.stringFormat()),
                        LogUtils.INSTANCE.argument(c, LogValueFormatter.INSTANCE.objectFormat()),
                        LogUtils.INSTANCE.argument(c.forumid(),
                                LogValueFormatter.INSTANCE.optionFormat(
                                        LogValueFormatter.INSTANCE.stringFormat()))})),
                this.$outer.logTag());
        // currentValue reads the signal's value right now without waiting. If the signal has no
        // value yet, getOrElse uses the function built from this instance instead. The result is
        // cast to Option, and the same instance feeds the fold below and both refresh calls in the
        // group branch, so they all see one consistent notification.
        final Option orElse = (Option) this.$outer.serverNotificationController().currentServerNotificationModelOpt().currentValue(
                this.$outer.logTag()).getOrElse(
                new ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1$$anonfun$8(this));
        // Run by the fold below when the resolved notification option is empty; its only effect is
        // a log line tagged with the outer activity's tag.
        final class ReloadDataEmptyAction
                extends AbstractFunction0<BoxedUnit> implements Serializable {
            public static final long serialVersionUID = 0L;
            private final ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1 $outer;

            @Override
            public final BoxedUnit apply() {
                // Function0 must return an object, so the unit-returning body runs first and
                // BoxedUnit.UNIT is returned as the placeholder result.
                this.apply$mcV$sp();
                return BoxedUnit.UNIT;
            }

            public void apply$mcV$sp() {
                LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"",
                                        " #reloadData--serverNotificationController.currentServerNotificationModelOpt = None"}))),
                        Predef$.MODULE$.wrapRefArray(
                                new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(),
                                        LogValueFormatter.INSTANCE.stringFormat())})),
                        this.$outer.getActivity().logTag());
            }

            /**
             * Passing a null outer reference throws a NullPointerException here rather than
             * failing later inside apply.
             */
            public ReloadDataEmptyAction(
                    final ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1 $outer) {
                super();
                if ($outer == null) {
                    throw null;
                } else {
                    this.$outer = $outer;
                }
            }
        }
        // Option.fold runs exactly one branch: the empty action when the option holds nothing,
        // otherwise the second function applied to the contained notification.
        orElse.fold(new ReloadDataEmptyAction(this),
                new ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1$$anonfun$apply$29(this));
        // String.equals returns false when getUserId yields null, so an unknown self id marks the
        // user as not the creator.
        this.$outer.setSelfIsCreator(c.creator().str().equals(
                UserUtils.getUserId(this.$outer)));
        // The activity receives the conversation before the type branches run, so even
        // unrecognised types still get this update.
        this.$outer.updateConversation(c);
        // Group conversations show the top view; one-to-one style conversations reset it; other types are ignored
        IConversation.Type convType = c.convType();
        IConversation.Type oneToOne = ConversationData$ConversationType$.MODULE$.OneToOne();
        // Each test is true when the type differs from the constant, and a null type counts as
        // matching a null constant. For example, Group fails the OneToOne, Incoming and
        // WaitForConnection tests, reaches the Group check, and jumps to the group log line.
        // Incoming fails only the second test and falls through to the reset path near the end.
        if (convType == null ? oneToOne != null : !convType.equals(oneToOne)) {
            IConversation.Type incomingConvType = c.convType();
            IConversation.Type incoming = ConversationData$ConversationType$.MODULE$.Incoming();
            if (incomingConvType == null ? incoming != null : !incomingConvType.equals(incoming)) {
                IConversation.Type waitingConvType = c.convType();
                IConversation.Type waitForConnection = ConversationData$ConversationType$.MODULE$.WaitForConnection();
                if (waitingConvType == null ? waitForConnection != null : !waitingConvType.equals(waitForConnection)) {
                    IConversation.Type groupConvType = c.convType();
                    IConversation.Type group = ConversationData$ConversationType$.MODULE$.Group();
                    if (groupConvType == null ? group != null : !groupConvType.equals(group)) {
                        IConversation.Type thousandsConvType = c.convType();
                        IConversation.Type thousandsGroup = ConversationData$ConversationType$.MODULE$.ThousandsGroup();
                        if (thousandsConvType == null ? thousandsGroup != null : !thousandsConvType.equals(thousandsGroup)) {
                            // Reached only when the type matches none of the five known constants;
                            // the top panel is left exactly as it was.
                            return;
                        }
                    }
                    LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(
                            new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"",
                                    " reloadData [Group ThousandsGroup]"}))),
                            Predef$.MODULE$.wrapRefArray(
                                    new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(),
                                            LogValueFormatter.INSTANCE.stringFormat())})),
                            this.$outer.logTag());
                    // The panel is hidden only when the activity says not to show it and the
                    // conversation has at most one top app entry, with null counting as none. For
                    // example, shouldShowTopView false with 1 entry gives GONE, while 2 entries
                    // give VISIBLE.
                    if (!this.$outer.shouldShowTopView() && (c.top_apps_detail() == null ||
                            c.top_apps_detail().size() <= 1)) {
                        this.$outer.topView().setVisibility(View.GONE);
                    } else {
                        this.$outer.topView().setVisibility(View.VISIBLE);
                    }
                    // The group path enables scrolling, which the reset path below disables.
                    this.$outer.scrollLayout().setCanScroll(true);
                    this.$outer.refreshTopApps(c, orElse);
                    this.$outer.refreshServerNotification(c, orElse);
                    return;
                }
            }
        }

        // Shared reset path for OneToOne, Incoming and WaitForConnection.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"",
                                " reloadData [OneToOne Incoming WaitForConnection]"}))),
                Predef$.MODULE$.wrapRefArray(
                        new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(),
                                LogValueFormatter.INSTANCE.stringFormat())})),
                this.$outer.logTag());
        this.$outer.topView().setVisibility(View.GONE);
        this.$outer.scrollLayout().setCanScroll(false);
        // The list is cleared before notifyDataSetChanged so the adapter redraws with no top apps.
        this.$outer.topAppsList().clear();
        this.$outer.topAppsAdapter().notifyDataSetChanged();
        this.$outer.resetTopView("reloadData reset topView");
        // The applet models are cleared and then given exactly one entry whose app id is the
        // activity's CHAT_APP_ID.
        this.$outer.getAppletModels().clear();
        DiscoverAppletsModel chatApplet = new DiscoverAppletsModel();
        chatApplet.setApp_id(ConversationActivity.CHAT_APP_ID);
        this.$outer.getAppletModels().add(chatApplet);
        // Clearing the item list and then notifying makes the applet adapter redraw an empty list.
        this.$outer.appletItemList().clear();
        this.$outer.appletAdapter().notifyDataSetChanged();
        // Moves the page indicator back to the first position after the applet data is rebuilt.
        this.$outer.pageIndicator().setCurrentPosition(0);
    }

    /**
     * Exposes the outer activity so nested functions such as ReloadDataEmptyAction can reach its
     * log tag.
     */
    public ConversationActivity getActivity() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object v1) {
        this.onConversationLoaded((ConversationData) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * Requires a non-null activity; throw null raises a NullPointerException immediately.
     */
    public ConversationActivity$$anonfun$com$waz$zclient$ConversationActivity$$reloadData$1(final ConversationActivity $outer) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }
}
