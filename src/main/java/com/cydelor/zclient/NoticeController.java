package com.cydelor.zclient;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.model.ConvId;
import com.cydelor.model.UserNoticeData;
import com.cydelor.model.UserNoticeData$UserNoticeDao$;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;
import com.cydelor.utils.wrappers.DB;
import com.cydelor.zclient.conversation.ConversationController;
import com.cydelor.zclient.participants.GroupParticipantInviteActivity;

import org.json.JSONException;
import org.json.JSONObject;

import scala.collection.JavaConverters$;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * The main screen's group notices ("20010"): the groups the user was invited to, and the groups
 * whose saved entries were migrated. An unread notice shows in bold; a tap marks it read and opens
 * the group's invitation (which opens the group when the user is already in it).
 */
public final class NoticeController {
    private static final String GROUP_NOTICE = "20010";
    private final MainActivity activity;
    private final ServiceContext zms;
    private final ConversationController conversationController;
    private final LinearLayout list;

    public NoticeController(MainActivity activity, ServiceContext zms, LinearLayout list) {
        this.activity = activity;
        this.zms = zms;
        this.conversationController = new ConversationController(zms);
        this.list = list;
    }

    /** Reads the stored group notices again and shows them. */
    public void refreshNotices() {
        zms.storage().db().read(new AbstractFunction1<DB, Vector<UserNoticeData>>() {
            @Override
            public Vector<UserNoticeData> apply(DB db) {
                return UserNoticeData$UserNoticeDao$.MODULE$.listByType(GROUP_NOTICE, db);
            }
        }).foreach(new AbstractFunction1<Vector<UserNoticeData>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Vector<UserNoticeData> notices) {
                show(JavaConverters$.MODULE$.seqAsJavaListConverter(notices).asJava());
                return BoxedUnit.UNIT;
            }
        }, Threading.INSTANCE.ui());
    }

    /** Turns the conversations of the groups saved by an older version into group notices. */
    public void migrateGroupData(ConvId[] convIds) {
        conversationController.addGroupData(convIds);
    }

    private void show(java.util.List<UserNoticeData> notices) {
        list.removeAllViews();
        for (final UserNoticeData notice : notices) {
            TextView row = new TextView(activity);
            row.setText(notice.name());
            row.setTypeface(Typeface.defaultFromStyle(notice.read() ? Typeface.NORMAL : Typeface.BOLD));
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(notice);
                }
            });
            list.addView(row);
        }
        list.setVisibility(notices.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void open(UserNoticeData notice) {
        conversationController.updateGroupReadStatus(notice.conv());
        String invite;
        try {
            invite = new JSONObject().put("msgType", GROUP_NOTICE).put("msgData", new JSONObject().put("conversationId", notice.conv())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        activity.startActivity(new Intent(activity, GroupParticipantInviteActivity.class)
                .putExtra(GroupParticipantInviteActivity.EXTRA_INVITE_MESSAGE, invite));
    }
}
