/*
 * Drives a group's settings screen the way the chat screen opens it, against a fresh backend where
 * alice created "Team" and bob is a member. open signs a user in and syncs, then calls
 * openFromChat. openFromChat builds the chat, waits for its group-settings button and taps it,
 * then builds the settings screen from the started intent once the conversation data has loaded.
 * Each test then works one part of the screen: switches the backend stores or refuses, row layout,
 * the notice screen, the QR screen and the picture screen. The tests check both the values the
 * backend stores and what the screens show.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.model.ConvId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.preferences.views.SwitchPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import backend.Backend;
import backend.TestBackend;
import backend.routes.AssetsRoutes;
import backend.routes.ChatRoutes;
import backend.routes.GroupSettingRoutes;

/** A group's settings as its conversation opens them: the switches the backend keeps for the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {
    private Backend backend;
    /**
     * The group's id, set in setUp and read by openFromChat and by each test's backend check.
     */
    private String conv;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        String alice = chat.addUser("alice", "pw-alice");
        String bob = chat.addUser("bob", "pw-bob");
        // alice is the creator and bob a plain member; each test picks who signs in to see one
        // role or the other.
        conv = chat.createConversation(alice, "Team", Arrays.asList(bob));
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private GroupSettingActivity open(String name) throws Exception {
        // Every user here has the password "pw-" plus their name, so "bob" signs in with "pw-bob".
        TestBackend.logInAndSync(name, "pw-" + name);
        return openFromChat();
    }

    /** The chat screen's group-settings button opens it. */
    private GroupSettingActivity openFromChat() throws Exception {
        final ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(RuntimeEnvironment.getApplication(), new ConvId(conv))).setup().get();
        // The button is not visible until the chat has loaded the group, so the click waits for
        // it.
        TestBackend.await(() -> chat.findViewById(R.id.conversation_group_setting_button).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.conversation_group_setting_button).performClick();
        final GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The screen is handed back only after its conversation data is set, and its name row must
        // show the group's name.
        TestBackend.await(() -> screen.conversationData() != null);
        assertEquals("Team", ((TextView) screen.findViewById(R.id.group_setting_name)).getText().toString());
        return screen;
    }

    @Test
    public void theCreatorBlocksTheGroupAndBarsAddingFriends() throws Exception {
        GroupSettingActivity screen = open("alice");
        final GroupSettingRoutes settings = backend.routes(GroupSettingRoutes.class);
        SwitchPreference block = screen.findViewById(R.id.group_setting_block);
        block.performClick();
        // After the backend has stored "-1" under block_time, the block hint row must be visible.
        TestBackend.await(() -> "-1".equals(settings.settingsOf(conv).get("block_time")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_setting_block_hint).getVisibility());

        SwitchPreference addFriend = screen.findViewById(R.id.group_setting_add_friend);
        // barred holds the inverse of the switch's state before the tap.
        final boolean barred = !addFriend.isChecked();
        addFriend.performClick();
        TestBackend.await(() -> settings.settingsOf(conv).containsKey("add_friend"));
        // The stored add_friend must equal the switch's state before the tap: if the switch was
        // off (barred true), false is expected. The stored value must be a Boolean for
        // assertEquals to match it.
        assertEquals(!barred, settings.settingsOf(conv).get("add_friend"));
    }

    @Test
    public void aSwitchRowShowsItsToggleAtItsEnd() throws Exception {
        GroupSettingActivity screen = open("alice");
        SwitchPreference block = screen.findViewById(R.id.group_setting_block);
        // Measuring at exactly 1080 by 168 and laying out at that size gives every child a real
        // position to compare.
        block.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(168, View.MeasureSpec.EXACTLY));
        block.layout(0, 0, 1080, 168);
        // The toggle is taken as the row's last child; it must be a Switch with some width that
        // ends inside the 1080 row.
        View toggle = block.getChildAt(block.getChildCount() - 1);
        assertTrue(toggle instanceof android.widget.Switch && toggle.getWidth() > 0 && toggle.getRight() <= 1080);
        // The title text must end at or before the toggle's left edge, so the two do not overlap.
        assertTrue(TestBackend.findText(block, screen.getString(R.string.group_setting_block)).getRight() <= toggle.getLeft());
    }

    @Test
    public void aSwitchRowsSubtitleSitsUnderItsTitle() throws Exception {
        GroupSettingActivity screen = open("alice");
        SwitchPreference block = screen.findViewById(R.id.group_setting_block);
        block.setSubtitle("仅群主可发言");
        block.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(168, View.MeasureSpec.EXACTLY));
        block.layout(0, 0, 1080, 168);
        View title = TestBackend.findText(block, screen.getString(R.string.group_setting_block));
        View subtitle = TestBackend.findText(block, "仅群主可发言");
        int[] titleAt = new int[2], subtitleAt = new int[2];
        // Window coordinates let the two texts be compared even if they sit in different parent
        // layouts.
        title.getLocationInWindow(titleAt);
        subtitle.getLocationInWindow(subtitleAt);
        // The subtitle must share the title's left edge and start at or below the title's bottom.
        assertEquals(titleAt[0], subtitleAt[0]);
        assertTrue(subtitleAt[1] >= titleAt[1] + title.getHeight());
    }

    @Test
    public void theCreatorSavesTheGroupsNotice() throws Exception {
        GroupSettingActivity screen = open("alice");
        screen.findViewById(R.id.group_setting_notice).performClick();
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        final EditText text = notice.findViewById(R.id.group_notice_text);
        // Text is set only once the field is enabled; the reopened screen uses the same wait
        // before its field is read.
        TestBackend.await(text::isEnabled);
        text.setText("周五晚上八点开会");
        notice.findViewById(R.id.group_notice_save).performClick();
        // Saving finishes the notice screen; the backend then holds the text under advisory.
        TestBackend.await(notice::isFinishing);
        assertEquals("周五晚上八点开会", backend.routes(GroupSettingRoutes.class).settingsOf(conv).get("advisory"));

        // reopened, 群公告 shows the saved notice
        screen.findViewById(R.id.group_setting_notice).performClick();
        GroupNoticeActivity again = Robolectric.buildActivity(GroupNoticeActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        final EditText shown = again.findViewById(R.id.group_notice_text);
        // The field is read only after it is enabled, so the text compared is what the screen
        // shows for the group.
        TestBackend.await(shown::isEnabled);
        assertEquals("周五晚上八点开会", shown.getText().toString());
    }

    @Test
    public void theGroupsLinkIsShownAsAQrCode() throws Exception {
        // The group's access is set with a null third argument before alice signs in and syncs,
        // and with "activated" only after the sync.
        backend.routes(ChatRoutes.class).setAccess(conv, Arrays.asList("invite", "code"), null);
        final ServiceContext zms = TestBackend.logInAndSync("alice", "pw-alice");
        backend.routes(ChatRoutes.class).setAccess(conv, Arrays.asList("invite", "code"), "activated");
        // opening the conversation loads its link (ConversationController.selectConversation)
        openFromChat().finish();
        // The wait reads the link from local conversation storage; only then is the settings
        // screen opened again.
        TestBackend.await(() -> zms.conversationStorage().getNow(new ConvId(conv)).get().link().isDefined());
        final GroupSettingActivity screen = openFromChat();
        TestBackend.await(() -> screen.findViewById(R.id.group_setting_qr_code).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.group_setting_qr_code).performClick();
        GroupQRCodeActivity qr = Robolectric.buildActivity(GroupQRCodeActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The QR screen must show the group's join URL as text and have a drawable in its image
        // view.
        assertTrue(((TextView) qr.findViewById(R.id.group_qr_code_url)).getText().toString().contains("/join/"));
        assertNotNull(((ImageView) qr.findViewById(R.id.group_qr_code_image)).getDrawable());
    }

    @Test
    public void aPicturePickedBecomesTheGroupsPicture() throws Exception {
        // bob, a plain member, opens the settings here.
        GroupSettingActivity settings = open("bob");
        settings.findViewById(R.id.group_setting_head_portrait).performClick();
        final GroupHeadPortraitActivity screen = Robolectric.buildActivity(GroupHeadPortraitActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The tap is held back until the screen's service signal has a current value.
        TestBackend.await(() -> screen.getZmsProvider().getZmsSignal().currentValue("test").isDefined());
        screen.findViewById(R.id.group_head_portrait_pick).performClick();
        // The pick button starts an activity for a result with ACTION_GET_CONTENT; its intent is
        // taken from the shadow.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8 by 8 red PNG is made and registered on the content resolver under a media uri, so
        // the screen can open that uri as the picked picture.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK with that uri as data plays the picker's answer back to the screen.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // The active account's service context is fetched to watch local conversation storage.
        ServiceContext zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("test").get().get();
        // Once a small asset id is set on the group locally, the backend must hold non-empty image
        // bytes under that key.
        TestBackend.await(() -> zms.conversationStorage().getNow(new ConvId(conv)).get().smallRAssetId() != null);
        String key = zms.conversationStorage().getNow(new ConvId(conv)).get().smallRAssetId().str();
        assertTrue(backend.routes(AssetsRoutes.class).imageOf(key).length > 0);
        // the group keeps it on the backend, where the members' devices load it from
        assertTrue(backend.routes(ChatRoutes.class).pictureOf(conv).toString().contains(key));
    }

    @Test
    public void aSettingTheBackendRefusesGoesBack() throws Exception {
        // bob opens the settings as a plain member; the member-notify switch is the one the
        // backend refuses here.
        GroupSettingActivity screen = open("bob");
        final SwitchPreference memberNotify = screen.findViewById(R.id.group_setting_member_notify);
        final boolean before = memberNotify.isChecked();
        memberNotify.performClick();
        // The wait needs both: the switch back at its earlier state and a toast shown.
        TestBackend.await(() -> memberNotify.isChecked() == before && ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.generic_error_message), ShadowToast.getTextOfLatestToast());
        // The refusal leaves nothing stored for the group.
        assertTrue(backend.routes(GroupSettingRoutes.class).settingsOf(conv).isEmpty());
    }
}
