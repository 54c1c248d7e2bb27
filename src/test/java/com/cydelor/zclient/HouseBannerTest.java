/*
 * Checks that a voice room started in a group shows up in the banner of that group's chat screen.
 * Bob starts the room through an HTTP POST to the house route, and the backend's HouseRoutes gives
 * its id. Alice then opens the chat and selects page 1, where a room fragment loads. The test
 * waits for the banner, then checks that the last house message names the same room. The page
 * helper returns null until the pager has that page.
 */
package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.zclient.pages.main.circle.community.adapter.ConversationViewPagerAdapter2;
import com.zalnonex.common.model.SecretHouseNotifyMode;
import com.zalnonex.house.SecretHouseManager;
import com.zalnonex.house.ui.SecretHouseMainFragment;
import com.zalnonex.house.ui.SecretHouseStartFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.AppletsRoutes;
import backend.routes.ChatRoutes;
import backend.routes.HouseRoutes;
import scala.Option;

/** A voice room started in a group: the group's chat screen shows its banner. */
@RunWith(RobolectricTestRunner.class)
public class HouseBannerTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        // The house manager is reset through a static call, and this runs before the backend
        // stops.
        SecretHouseManager.destroySecretHouse();
        TestBackend.stop(backend);
    }

    @Test
    public void aRoomStartedInTheGroupShowsInItsChatsBanner() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        // The room applet is published and added to the group before the room starts, so the
        // group's pager gets a page beside the chat.
        backend.routes(AppletsRoutes.class).publish("0x00000000000004", "房间", "群的语音房间。", "owner-house");
        backend.routes(AppletsRoutes.class).addedTo(conv).add("0x00000000000004");
        // bob starts the group's room on his phone
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "/house/v1/room?group_id=" + conv + "&title=Team").openConnection();
        c.setRequestMethod("POST");
        // The room is started with bob's token, so it is bob's room in the group. Any status other
        // than 200 fails here.
        c.setRequestProperty("Authorization", "Bearer " + backend.signIn(bob));
        assertEquals(200, c.getResponseCode());
        String roomId = backend.routes(HouseRoutes.class).openRoomOfGroup(conv).id;

        ConversationActivity screen = TestBackend.openChat("alice", "pw-alice", conv).get();
        // the group's room page (the tab beside the chat), once chosen, asks for the group's room: bob's is running
        View banner = screen.findViewById(R.id.conversation_house_banner);
        // Page 1 exists only after the adapter holds at least two pages, so the test waits before
        // selecting it.
        TestBackend.await(() -> page(screen, 1) != null);
        screen.scrollLayout().setCurrentItem(1);
        // The wait holds until page 1 is a SecretHouseMainFragment with its view created and a
        // SecretHouseStartFragment inside container_main.
        TestBackend.await(() -> page(screen, 1) instanceof SecretHouseMainFragment && page(screen, 1).getView() != null
                && page(screen, 1).getChildFragmentManager().findFragmentById(com.zalnonex.house.R.id.container_main) instanceof SecretHouseStartFragment);
        // the chat's banner names bob's room
        TestBackend.await(() -> banner.getVisibility() == View.VISIBLE);
        // The chained get calls throw if the result is not there yet. The banner wait above comes
        // first for that reason.
        Option<MessageData> notice = screen.conversationController().getLastHouseMessageData(new ConvId(conv)).value().get().get();
        // The notice's content is parsed as JSON, and its room id must equal the one the backend
        // reported for the group.
        assertEquals(roomId, SecretHouseNotifyMode.parseJson(notice.get().contentString()).msgData.getMRoomId());
    }

    /**
     * Returns null while the pager has no adapter or fewer than position + 1 pages; otherwise it
     * returns the adapter's fragment at that position.
     */
    private static androidx.fragment.app.Fragment page(ConversationActivity screen, int position) {
        return screen.scrollLayout().getAdapter() == null || screen.scrollLayout().getAdapter().getCount() <= position ? null
                : ((ConversationViewPagerAdapter2) screen.scrollLayout().getAdapter()).getItem(position);
    }
}
