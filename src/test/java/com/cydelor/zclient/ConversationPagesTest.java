package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.zclient.appentry.AppEntryActivity;
import com.cydelor.zclient.pages.main.circle.community.CommunityConversationFragment;
import com.cydelor.zclient.pages.main.circle.community.adapter.ConversationViewPagerAdapter2;
import com.cydelor.zclient.views.ConversationFragment;
import com.zalnonex.common.fragment.EnterMiniProgramFragment;
import com.zalnonex.house.SecretHouseManager;
import com.zalnonex.house.ui.SecretHouseFirstFragment;
import com.zalnonex.house.ui.SecretHouseMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.TestBackend;
import backend.routes.AppletsRoutes;
import backend.routes.ChatRoutes;

/** The chat screen's pager: the applet tabs switch between the chat and the group's applet pages. */
@RunWith(RobolectricTestRunner.class)
public class ConversationPagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // the user allowed storage (mini program pages keep their files there)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        SecretHouseManager.destroySecretHouse();
        backend.stop();
    }

    private static List<TextView> tabs(RecyclerView list) {
        List<TextView> out = new ArrayList<>();
        list.measure(0, 0);
        list.layout(0, 0, 10000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i).findViewById(R.id.applet_name));
        }
        return out;
    }

    private static Fragment currentPage(ConversationActivity screen) {
        return ((ConversationViewPagerAdapter2) screen.scrollLayout().getAdapter()).getItem(screen.scrollLayout().getCurrentItem());
    }

    @Test
    public void aGroupsCommunityAndRoomTabsShowTheirPages() throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        String conv = chat.createConversation(bob, "Team", List.of(alice));
        AppletsRoutes applets = backend.routes(AppletsRoutes.class);
        applets.publish("0x00000000000002", "社群", "群的社群动态。", "owner-community");
        applets.publish("0x00000000000004", "房间", "群的语音房间。", "owner-house");
        applets.addedTo(conv).add("0x00000000000002");
        applets.addedTo(conv).add("0x00000000000004");
        applets.addedTo(conv).add("a1b2c3d4e5f60002");

        AppEntryActivity entry = Robolectric.buildActivity(AppEntryActivity.class).setup().get();
        ((EditText) entry.findViewById(R.id.entry_name)).setText("alice");
        ((EditText) entry.findViewById(R.id.entry_password)).setText("pw-alice");
        entry.findViewById(R.id.entry_sign_in).performClick();
        TestBackend.await(entry::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(main, new ConvId(conv))).setup().get();

        RecyclerView tabList = screen.findViewById(R.id.conversation_applet_tabs);
        TestBackend.await(() -> tabs(tabList).size() == 4 && screen.scrollLayout().getAdapter().getCount() == 4);
        assertTrue(currentPage(screen) instanceof ConversationFragment);

        ((android.view.View) tabs(tabList).get(1).getParent()).performClick();
        TestBackend.await(() -> currentPage(screen) instanceof CommunityConversationFragment && currentPage(screen).getView() != null);
        assertTrue(currentPage(screen).getView().findViewById(R.id.community_publish_button) != null);
        // the page's close button returns to the chat
        currentPage(screen).getView().findViewById(R.id.flMoreParent).performClick();
        assertTrue(currentPage(screen) instanceof ConversationFragment);
        assertTrue(((ConversationActivity.PageIndicator) screen.findViewById(R.id.conversation_page_indicator)).getChildAt(0).isSelected());

        // the group has no room yet: its room page offers to create one
        ((android.view.View) tabs(tabList).get(2).getParent()).performClick();
        TestBackend.await(() -> currentPage(screen) instanceof SecretHouseMainFragment && currentPage(screen).getView() != null);
        SecretHouseMainFragment house = (SecretHouseMainFragment) currentPage(screen);
        TestBackend.await(() -> house.getChildFragmentManager().findFragmentById(com.zalnonex.house.R.id.container_main) instanceof SecretHouseFirstFragment);
        assertEquals(2, screen.scrollLayout().getCurrentItem());
        // its back button returns to the chat, the screen stays
        house.requireView().findViewById(com.zalnonex.house.R.id.miniRightBack).performClick();
        assertTrue(currentPage(screen) instanceof ConversationFragment);
        assertTrue(!screen.isFinishing());

        // a mini program's tab shows its page, which asks to be authorized before it loads
        ((android.view.View) tabs(tabList).get(3).getParent()).performClick();
        TestBackend.await(() -> currentPage(screen) instanceof EnterMiniProgramFragment && currentPage(screen).getView() != null
                && currentPage(screen).getView().findViewById(R.id.authorize_layout).getVisibility() == android.view.View.VISIBLE);
        assertEquals("投票", ((TextView) currentPage(screen).getView().findViewById(R.id.tvH5programName)).getText().toString());
    }
}
