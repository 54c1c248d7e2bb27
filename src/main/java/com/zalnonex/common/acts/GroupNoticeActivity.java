/*
 * Looks up the group's conversation from the remote id string in the intent and fills the text
 * field with its advisory, or an empty string when it has none. The field is editable and the save
 * button visible only when the active account's user is the conversation's creator. Saving trims
 * the text and refuses a blank notice, a missing conversation or a missing account with one toast.
 * Otherwise it sends the notice through the conversation client behind a progress dialog and
 * handles the answer on the UI thread. Success rewrites the stored conversation's advisory and
 * closes the screen.
 */
package com.zalnonex.common.acts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.threading.Threading;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import scala.Option;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

/**
 * A group's notice, as GroupNoticeRouter opens it for the group's remote id: every member reads it,
 * the group's creator edits and saves it (the backend keeps it).
 */
public class GroupNoticeActivity extends BaseActivity {
    /**
     * Null until the withConversation callback runs; save treats null as nothing to save.
     */
    private ConversationData conversationData;
    private EditText noticeText;
    private View saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.group_notice_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noticeText = findViewById(R.id.group_notice_text);
        saveButton = findViewById(R.id.group_notice_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        String rConvId = getIntent().getStringExtra(GroupNoticeRouter.instance.getRConvIdKey());
        // A missing extra is passed on as a null id rather than wrapped in an RConvId.
        GroupAdminManageActivity.withConversation(this, rConvId == null ? null : new RConvId(rConvId), new AbstractFunction1<ConversationData, BoxedUnit>() {
            @Override
            public BoxedUnit apply(ConversationData conv) {
                conversationData = conv;
                noticeText.setText(conv.advisory().isDefined() ? conv.advisory().get() : "");
                Option<ServiceContext> zms = activeAccount();
                // Without an active account nobody counts as creator, so the field stays disabled
                // and the save button gone.
                boolean creator = zms.isDefined() && conv.creator().equals(zms.get().getSelfUserId());
                noticeText.setEnabled(creator);
                saveButton.setVisibility(creator ? View.VISIBLE : View.GONE);
                return BoxedUnit.UNIT;
            }
        });
    }

    private Option<ServiceContext> activeAccount() {
        return ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("GroupNoticeActivity").get();
    }

    private void save() {
        // Trimmed first, so a notice of only spaces counts as empty and is refused below.
        final String notice = noticeText.getText().toString().trim();
        Option<ServiceContext> zms = activeAccount();
        // All three cases share the empty-notice toast, and no request or dialog is started.
        if (conversationData == null || zms.isEmpty() || TextUtils.isEmpty(notice)) {
            showToast(R.string.group_notice_empty);
            return;
        }
        showProgressDialog(R.string.group_notice_saving);
        final ServiceContext service = zms.get();
        // Held as finals so the asynchronous callback updates the account and conversation that
        // were current when the request was sent.
        final com.cydelor.model.ConvId convId = conversationData.id();
        // foreach with the ui() executor runs the callback on the UI thread, which the dialog,
        // toasts and finish need, once the request's future completes with a value.
        zms.get().conversationClient().setAdvisory(conversationData.id(), notice).foreach(new AbstractFunction1<Either<ErrorResponse, BoxedUnit>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Either<ErrorResponse, BoxedUnit> result) {
                dismissProgressDialog();
                if (result.isRight()) {
                    // the stored conversation keeps the notice the backend now holds, as 群公告 reads it
                    service.conversationStorage().update(convId, new AbstractFunction1<ConversationData, ConversationData>() {
                        @Override
                        public ConversationData apply(ConversationData c) {
                            // withSettings gets the conversation's add_friend, block_time and
                            // view_chg_mem_notify unchanged, so only the advisory changes to the
                            // new notice.
                            return com.cydelor.content.ConversationStorage.withSettings(c, c.add_friend(), c.block_time(), c.view_chg_mem_notify(), Option.apply(notice));
                        }
                    });
                    showToast(R.string.group_notice_saved);
                    finish();
                } else {
                    // A Left answer keeps the screen open with the typed text, so saving can be
                    // tried again.
                    showToast(R.string.generic_error_message);
                }
                return BoxedUnit.UNIT;
            }
        }, Threading.INSTANCE.ui());
    }
}
