package com.cydelor.zclient.participants;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;

/** The creator removes a member: the confirmation's buttons are drawn in the app's colour, and 移除 takes the member out. */
@RunWith(RobolectricTestRunner.class)
public class RemoveMemberDialogTest {
    @Test
    public void removeConfirmationShowsItsButtonsAndRemoves() throws Exception {
        Backend backend = TestBackend.start();
        ActivityController<ConversationActivity> chat = null;
        try {
            ChatRoutes routes = backend.routes(ChatRoutes.class);
            String alice = routes.addUser("alice", "pw-alice");
            String bob = routes.addUser("bob", "pw-bob");
            String conv = routes.createConversation(alice, "Hiking", List.of(bob));
            chat = TestBackend.openChat("alice", "pw-alice", conv);
            chat.get().findViewById(R.id.conversation_members_button).performClick();
            RecyclerView members = chat.get().findViewById(R.id.conversation_participants);
            TestBackend.await(() -> {
                members.measure(0, 0);
                members.layout(0, 0, 1080, 10000);
                return TestBackend.findText(members, "bob") != null;
            });
            ((android.view.View) TestBackend.findText(members, "bob").getParent()).findViewById(R.id.participant_remove).performClick();
            TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            int appColour = ContextCompat.getColor(chat.get(), R.color.colorPrimary);
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                assertEquals(appColour, dialog.getButton(which).getCurrentTextColor());
            }
            Button remove = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals("移除", remove.getText().toString());
            remove.performClick();
            TestBackend.await(() -> routes.membersOf(conv).equals(List.of(alice)));
        } finally {
            if (chat != null) chat.pause().stop().destroy();
            backend.stop();
        }
    }
}
