package com.cydelor.zclient.views;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;

/** With the message timer on, its button still leaves the input room for its hint on one line (the start's phone, real text measuring). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageTimerButtonTest {
    @Test
    public void theTimerButtonLeavesTheInputItsHint() throws Exception {
        Backend backend = TestBackend.start();
        ActivityController<ConversationActivity> chat = null;
        try {
            ChatRoutes routes = backend.routes(ChatRoutes.class);
            String conv = routes.createConversation(routes.addUser("alice", "pw-alice"), "Hiking", List.of(routes.addUser("bob", "pw-bob")));
            chat = TestBackend.openChat("alice", "pw-alice", conv);
            ConversationActivity screen = chat.get();
            TestBackend.await(() -> screen.findViewById(R.id.cursor_message_timer) != null);
            screen.findViewById(R.id.cursor_message_timer).performClick();
            TestBackend.await(() -> "阅后即焚 10秒".equals(((TextView) screen.findViewById(R.id.cursor_message_timer)).getText().toString()));
            EditText input = screen.findViewById(R.id.cursor_edit_text);
            float hint = input.getPaint().measureText(input.getHint().toString());
            assertTrue(input.getWidth() + " px for a " + hint + " px hint",
                    input.getWidth() - input.getTotalPaddingLeft() - input.getTotalPaddingRight() >= hint);
        } finally {
            if (chat != null) chat.pause().stop().destroy();
            backend.stop();
        }
    }
}
