/*
 * Follows a conversation's long-press options to its notification settings and checks that
 * choosing only mentions mutes the conversation on the backend and in the app's local storage. The
 * backend creates two users and a group named Team; the main screen opens as the member added to
 * it, and the conversation list is laid out so its row can be long-pressed. Each dialog step is
 * found by its text in the latest dialog, with polling because dialogs appear asynchronously.
 */
package com.cydelor.zclient.participants;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.MainActivity;
import com.cydelor.zclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;
import backend.routes.ConversationStateRoutes;

/** A conversation's options lead to its notification options; the level chosen mutes it on the device and the backend. */
@RunWith(RobolectricTestRunner.class)
public class NotificationOptionsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private static TextView inLatestDialog(String text) {
        // Returns null when there is no dialog yet or the text is not in it, so the helper can
        // serve directly as an await condition.
        return ShadowDialog.getLatestDialog() == null ? null : TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void onlyMentionsIsKeptOnTheDeviceAndTheBackend() throws Exception {
        ChatRoutes routes = backend.routes(ChatRoutes.class);
        String alice = routes.addUser("alice", "pw-alice");
        String conv = routes.createConversation(routes.addUser("bob", "pw-bob"), "Team", List.of(alice));
        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
        RecyclerView convs = main.findViewById(R.id.main_conversation_list);
        TestBackend.await(() -> convs.getAdapter().getItemCount() == 1);
        convs.measure(0, 0);
        // Without a measure and layout the list creates no row views, and getChildAt(0) would have
        // nothing to press.
        convs.layout(0, 0, 1080, 2000);

        convs.getChildAt(0).performLongClick();
        String notifications = main.getString(R.string.conversation_options_notifications);
        TestBackend.await(() -> inLatestDialog(notifications) != null);
        inLatestDialog(notifications).performClick();
        String onlyMentions = main.getString(R.string.notifications_only_mentions);
        // Waiting for "Team" as well makes sure the notification dialog that is showing belongs to
        // this conversation.
        TestBackend.await(() -> inLatestDialog(onlyMentions) != null && inLatestDialog("Team") != null);
        inLatestDialog(onlyMentions).performClick();

        // The backend's state for this user in this conversation must report otr_muted_status 1.
        // Integer.valueOf(1).equals(...) is simply false while the field is missing.
        TestBackend.await(() -> Integer.valueOf(1).equals(backend.routes(ConversationStateRoutes.class).stateOf(alice, conv).get("otr_muted_status")));
        // Both get() calls unwrap the active account's context, which must exist once the main
        // screen is signed in.
        ServiceContext zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("test").get().get();
        // The app's own stored copy of the conversation has to reach the same mute status, 1.
        TestBackend.await(() -> zms.conversationStorage().getNow(new ConvId(conv)).get().muted().status() == 1);
    }
}
