/*
 * Checks the search box over a group chat's participants list. The backend creates a four-member
 * group and opens it in the conversation screen as its creator; the members panel is opened and
 * its rows are read through texts, which lays the list out tall enough to bind every row. A
 * backend state change then gives the creator an alias, and a pause and resume of the screen
 * brings it into the list. Searches filter by name or alias regardless of letter case, and
 * clearing the box shows all four members again.
 */
package com.cydelor.zclient.participants;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.MainActivity;
import com.cydelor.zclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.TestBackend;
import backend.routes.ChatRoutes;

/** The search box over a group's members keeps those whose name, or alias in the group, holds the text. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantsSearchTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Rows without a view of textId are skipped, so the result can be shorter than the number of
     * children.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        list.measure(0, 0);
        // RecyclerView binds only rows inside its bounds; a 10000-pixel height leaves room for
        // every member here.
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    @Test
    public void searchingFindsMembersByNameOrGroupAlias() throws Exception {
        ChatRoutes routes = backend.routes(ChatRoutes.class);
        String alice = routes.addUser("alice", "pw-alice");
        String conv = routes.createConversation(alice, "Team", List.of(routes.addUser("bob", "pw-bob"), routes.addUser("carol", "pw-carol"), routes.addUser("dave", "pw-dave")));
        ActivityController<ConversationActivity> chatController = TestBackend.openChat("alice", "pw-alice", conv);
        ConversationActivity chat = chatController.get();
        chat.findViewById(R.id.conversation_members_button).performClick();
        RecyclerView members = chat.findViewById(R.id.conversation_participants);
        // Polled because members load asynchronously; four is the creator plus the three added
        // users.
        TestBackend.await(() -> texts(members, R.id.participant_name).size() == 4);
        assertEquals(List.of("alice", "bob", "carol", "dave"), texts(members, R.id.participant_name));
        // Only the creator's row carries a role text; the others read as empty strings.
        assertEquals(List.of("群主&自己", "", "", ""), texts(members, R.id.participant_role));

        // alice goes by "Boss" in the group (set on another device).
        routes.stateChanged(alice, conv, Map.of("alias_name_ref", "Boss"));
        // The screen is paused and resumed so it shows the alias set through the backend.
        chatController.pause().resume();
        TestBackend.await(() -> texts(members, R.id.participant_name).contains("Boss"));

        EditText search = members.findViewById(R.id.participants_search);
        search.setText("car");
        // "car" matches only carol.
        TestBackend.await(() -> texts(members, R.id.participant_name).equals(List.of("carol")));
        search.setText("BO");
        TestBackend.await(() -> texts(members, R.id.participant_name).size() == 2);
        // "BO" matches the alias Boss and bob despite the case difference; the aliased row keeps
        // the creator's role.
        assertEquals(List.of("Boss", "bob"), texts(members, R.id.participant_name));
        assertEquals(List.of("群主&自己", ""), texts(members, R.id.participant_role));
        search.setText("");
        // Clearing the box brings back all four rows.
        TestBackend.await(() -> texts(members, R.id.participant_name).size() == 4);
    }
}
