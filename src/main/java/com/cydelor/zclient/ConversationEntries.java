/*
 * Connects the chat screen's applets and background buttons to the screens they open, and turns
 * those screens' results back into changes on the chat screen. The constructor attaches the click
 * listeners and applies any saved background, so the views it looks up must already be in the
 * activity's layout. The activity has to pass its results to onResult, which accepts only this
 * class's request codes. The background choice is kept in user preferences under a key built from
 * the conversation id in the activity's intent, and both the picker and showBackground use that
 * same key.
 */
package com.cydelor.zclient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydelor.model.ConversationData;
import com.cydelor.model.TopAppsData;
import com.cydelor.zclient.utils.UserUtils;
import com.zalnonex.common.acts.AppletsActivity;
import com.zalnonex.common.acts.GroupAllMiniProgramActivity;
import com.zalnonex.common.acts.SelectChatBackgroundActivity;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;

import java.util.ArrayList;

import scala.Option;
import scala.collection.JavaConverters$;

/**
 * The chat screen's ways to the group's applet screens and the chat background: 应用 opens the
 * group's applets (the bar loads again on return), the bar's 更多 lists all of them (the one chosen
 * opens as its tab), 聊天背景 picks the chat's background.
 */
final class ConversationEntries {
    /**
     * These codes must differ from every other request code the activity uses, because onResult
     * accepts a result by its code alone.
     */
    static final int REQUEST_APPLETS = 1;
    static final int REQUEST_ALL_APPLETS = 3;
    static final int REQUEST_BACKGROUND = 4;

    private final ConversationActivity activity;

    ConversationEntries(ConversationActivity activity) {
        this.activity = activity;
        activity.findViewById(R.id.conversation_applets_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the conversation signal's value at the moment of the click, so a
                // click made before any conversation is loaded does nothing.
                Option<ConversationData> conv = activity.conversationController().currentConv().currentValue(activity.logTag());
                if (conv.isDefined()) {
                    ArrayList<String> topAppIds = new ArrayList<>();
                    // With no top-apps detail the list stays empty, and entries without an app id
                    // are skipped: three entries, one of them missing an id, give two ids.
                    if (conv.get().top_apps_detail() != null) {
                        for (TopAppsData app : JavaConverters$.MODULE$.seqAsJavaListConverter(conv.get().top_apps_detail()).asJava()) {
                            if (app.app_id().isDefined()) {
                                topAppIds.add(app.app_id().get().str());
                            }
                        }
                    }
                    // The user counts as creator only when the conversation's creator equals the
                    // signed-in user's id, and a null creator never matches.
                    boolean creator = conv.get().creator() != null && conv.get().creator().equals(activity.conversationController().serviceContext().getSelfUserId());
                    // This is started for a result under REQUEST_APPLETS so that onResult reloads
                    // the applet bar on return.
                    AppletsActivity.start(activity, ConversationInfo.initBy(conv.get()), creator, topAppIds, REQUEST_APPLETS);
                }
            }
        });
        activity.findViewById(R.id.conversation_background_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the per-conversation key so it stores the choice where
                // showBackground looks for it.
                SelectChatBackgroundActivity.start(activity, REQUEST_BACKGROUND, backgroundKey());
            }
        });
        // Any background saved on an earlier visit is applied as soon as the screen is set up.
        showBackground();
    }

    /** The bar's 更多: every applet the group added, to choose one from. */
    void showAllApplets() {
        ArrayList<DiscoverAppletsModel> applets = new ArrayList<>();
        for (DiscoverAppletsModel applet : activity.addedApplets()) {
            // Entries whose isMore() is true are left out, so the bar's own 更多 entry is not
            // offered as a choice.
            if (!applet.isMore()) {
                applets.add(applet);
            }
        }
        activity.startActivityForResult(new Intent(activity, GroupAllMiniProgramActivity.class)
                .putExtra("key_skip_type", 1).putParcelableArrayListExtra("key_applets_data", applets), REQUEST_ALL_APPLETS);
    }

    /** True when the result was one of these screens'. */
    boolean onResult(int requestCode, int resultCode, Intent data) {
        // Any return from the applets screen is accepted and the bar is reloaded, whatever the
        // result code; if no conversation is loaded, the result is still accepted without a
        // reload.
        if (requestCode == REQUEST_APPLETS) {
            Option<ConversationData> conv = activity.conversationController().currentConv().currentValue(activity.logTag());
            if (conv.isDefined()) {
                activity.refreshTopApps(conv.get(), Option.<com.zalnonex.common.model.ServerNotificationModel>empty());
            }
            return true;
        }
        // Only result code 10001 with data is handled here; any other result for
        // REQUEST_ALL_APPLETS falls through both checks and makes the method return false.
        if (requestCode == REQUEST_ALL_APPLETS && resultCode == 10001 && data != null) {
            DiscoverAppletsModel chosen = data.getParcelableExtra("quick_click_position");
            // A missing applet extra opens nothing, but the result still counts as handled.
            if (chosen != null) {
                activity.openAppletTab(chosen.getApp_id());
            }
            return true;
        }
        if (requestCode == REQUEST_BACKGROUND) {
            // A cancelled picker leaves the current background as it is, yet the result is still
            // accepted.
            if (resultCode == Activity.RESULT_OK) {
                showBackground();
            }
            return true;
        }
        // False leaves every other request code for the activity to handle itself.
        return false;
    }

    private String backgroundKey() {
        // For conversation id c the key is "chat_background_c"; when the intent has no id extra,
        // string concatenation yields "chat_background_null".
        return "chat_background_" + activity.getIntent().getStringExtra(ConversationActivity.EXTRA_CONV_ID);
    }

    private void showBackground() {
        String index = UserUtils.getString(activity, "SpUtils.SP_NAME_NORMAL", backgroundKey(), null);
        // With nothing saved, the pager keeps the background its layout gives it.
        if (index == null) {
            return;
        }
        // The stored index is mapped to a drawable by the picker's own lookup, and the result is
        // applied to the applet pager view.
        activity.findViewById(R.id.conversation_applet_pager).setBackgroundResource(SelectChatBackgroundActivity.getBackgroundResource(activity, index));
    }
}
