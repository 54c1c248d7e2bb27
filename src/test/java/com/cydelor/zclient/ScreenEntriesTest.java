/*
 * Follows the hops from the main screen, the chat screen and outside links into other screens.
 * Each target activity is built with Robolectric from the intent that was actually started. setUp
 * starts a backend and adds alice and bob, and tests add other users, applets or login requests
 * through their own route objects. follow asserts the next started intent and sets up its
 * activity. row, tapRow and layout force a layout so rows are bound before views are searched or
 * clicked.
 */
package com.cydelor.zclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.service.AccountsService;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.utils.UserUtils;
import com.zalnonex.common.acts.AccountMgrActivity;
import com.zalnonex.common.acts.AppletsActivity;
import com.zalnonex.common.acts.GoogleVerificationActivity;
import com.zalnonex.common.acts.GroupAllMiniProgramActivity;
import com.zalnonex.common.acts.OpenUrlActivity;
import com.zalnonex.common.acts.SecurityCenterActivity;
import com.zalnonex.common.acts.SelectChatBackgroundActivity;
import com.zalnonex.common.views.OpenUrlWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;
import backend.TestBackend;
import backend.routes.AppletsRoutes;
import backend.routes.ChatRoutes;
import backend.routes.LoginRoutes;

/** The screens the main screen, the chat and other apps open. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEntriesTest {
    private Backend backend;
    private ChatRoutes chat;
    /**
     * alice's user id as returned by addUser, compared later with account ids and with who
     * accepted a login.
     */
    private String alice;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        chat = backend.routes(ChatRoutes.class);
        alice = chat.addUser("alice", "pw-alice");
        chat.addUser("bob", "pw-bob");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Pops the next intent started from from, fails unless it targets expected, and sets up that
     * activity from the same intent so its extras reach it.
     */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void theSecurityCenterOpensTheAuthenticatorFromTheMainScreen() throws Exception {
        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
        // Each call pops one recorded intent; looping until null empties the record, so follow
        // sees only the intent the click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the entry screen's hand-over to the main screen
        }
        main.findViewById(R.id.main_security).performClick();
        Activity security = follow(main, SecurityCenterActivity.class);
        security.findViewById(R.id.rl_google_verification).performClick();
        // Peeking waits for the verification screen's intent without consuming it, so
        // getNextStartedActivity below still returns it.
        TestBackend.await(() -> shadowOf(security).peekNextStartedActivity() != null);
        Intent verify = shadowOf(security).getNextStartedActivity();
        assertEquals(GoogleVerificationActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.hasExtra("status"));
    }

    @Test
    public void theMainScreenListsTheUsersBotsThatAreOn() throws Exception {
        // Gson reads the array as a list of maps: daerwen with status 3 and pk with status 1. Only
        // one bot is expected in the list, shown as 达尔文.
        java.util.List<Object> bots = new com.google.gson.Gson().fromJson("[{\"bot\":\"daerwen\",\"status\":\"3\"},{\"bot\":\"pk\",\"status\":\"1\"}]", java.util.List.class);
        chat.setBots(alice, bots);
        MainActivity main = TestBackend.openMain("alice", "pw-alice").get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the entry screen's hand-over to the main screen
        }
        main.findViewById(R.id.main_robots).performClick();
        Activity robots = follow(main, com.zalnonex.common.acts.RobotsActivity.class);
        RecyclerView list = robots.findViewById(R.id.recyclerViewRobots);
        // Laying the list out binds its rows before the item count and the text are checked.
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(TestBackend.findText(list, "达尔文") != null);
    }

    @Test
    public void withTwoSignedInAccountsTheMainScreenSwitchesToTheOther() throws Exception {
        AccountsService accounts = ZMessagingGlobals.INSTANCE.accountsService();
        TestBackend.logIn("alice", "pw-alice");
        // Alice and then bob are signed in; the main screen built next is expected to offer
        // switching back to alice.
        TestBackend.logIn("bob", "pw-bob");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_accounts).performClick();
        Activity screen = follow(main, AccountMgrActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvAccounts);
        TestBackend.await(() -> row(list, "alice") != null);
        TestBackend.forgetLastTap();
        row(list, "alice").findViewById(R.id.rlSwitchAccount).performClick();
        // The account screen finishes once the switch is done. Only then are the service's active
        // account and the id stored for the main screen checked.
        TestBackend.await(screen::isFinishing);
        // currentValue yields an option around an option of UserId here; the two get calls unwrap
        // them and str gives the raw id.
        assertEquals(alice, accounts.activeAccountId().currentValue("test").get().get().str());
        assertEquals(alice, UserUtils.getUserId(main));
    }

    /**
     * Lays the list out in fixed 1000x2000 bounds and returns the first row whose tvAccountName
     * equals name. Rows without that label are skipped, and null means no row matched.
     */
    private static View row(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tvAccountName);
            if (label != null && name.equals(label.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aGroupsChatOpensItsAppletsAndTheChatBackground() throws Exception {
        // Alice creates the group, so the applets intent is expected to flag her with is_creator.
        String conv = chat.createConversation(alice, "Team", Arrays.asList(chat.addUser("carol", "pw-carol")));
        TestBackend.signIn("alice", "pw-alice");
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.newIntent(RuntimeEnvironment.getApplication(), new ConvId(conv))).setup().get();
        View applets = screen.findViewById(R.id.conversation_applets_button);
        // The tap is made only once the applets button shows.
        TestBackend.await(() -> applets.getVisibility() == View.VISIBLE);
        applets.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppletsActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("is_creator", false));
        AppletsActivity list = Robolectric.buildActivity(AppletsActivity.class, open).setup().get();
        // The applets screen opened from a group is expected to hold two pages in its pager.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.view_pager)).getAdapter().getCount());

        screen.findViewById(R.id.conversation_background_button).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectChatBackgroundActivity.class.getName(), pick.getComponent().getClassName());
        SelectChatBackgroundActivity picker = Robolectric.buildActivity(SelectChatBackgroundActivity.class, pick).setup().get();
        picker.findViewById(R.id.tv_apply).performClick();
        // The chat gets RESULT_OK from the background picker by hand, since Robolectric does not
        // return it on its own. The chat must then set a background on the applet pager.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
        assertTrue(screen.findViewById(R.id.conversation_applet_pager).getBackground() != null);
    }

    @Test
    public void theAppletBarsMoreListsTheGroupsAppletsAndOpensTheOneChosen() throws Exception {
        String conv = chat.createConversation(alice, "Team", Arrays.asList(chat.addUser("carol", "pw-carol")));
        AppletsRoutes applets = backend.routes(AppletsRoutes.class);
        // Alice publishes eight applets, named 应用1 to 应用8 with ids ending 0101 to 0108, and each
        // is added to the group.
        for (int i = 1; i <= 8; i++) {
            applets.publish("a1b2c3d4e5f6010" + i, "应用" + i, "brief", alice);
            applets.addedTo(conv).add("a1b2c3d4e5f6010" + i);
        }
        TestBackend.signIn("alice", "pw-alice");
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.newIntent(RuntimeEnvironment.getApplication(), new ConvId(conv))).setup().get();
        RecyclerView bar = screen.findViewById(R.id.conversation_added_applets);
        TestBackend.await(() -> layout(bar) && TestBackend.findText(bar, "更多") != null);
        // Eight items, with 更多 last, means the bar does not give each of the eight applets a slot
        // of its own.
        assertEquals("the bar ends in 更多", 8, bar.getAdapter().getItemCount());
        tapRow(TestBackend.findText(bar, "更多"));
        Intent all = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupAllMiniProgramActivity.class.getName(), all.getComponent().getClassName());
        GroupAllMiniProgramActivity picker = Robolectric.buildActivity(GroupAllMiniProgramActivity.class, all).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycleList);
        layout(list);
        assertEquals(8, list.getAdapter().getItemCount());
        TestBackend.forgetLastTap();
        tapRow(TestBackend.findText(list, "应用8"));
        // The picker's own result code and intent are passed back to the chat. Choosing 应用8 must
        // then turn the applet pager to index 8.
        shadowOf(screen).receiveResult(all, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(8, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.conversation_applet_pager)).getCurrentItem());
    }

    /** A tap on the row that shows the text. */
    private static void tapRow(View text) {
        // Climbs from the text view to the nearest ancestor with a click listener, or to the
        // topmost View when none has one, so a tap on a label reaches a listener set on its row.
        View v = text;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Measures and lays out in fixed 1080x2000 bounds so children are bound. It always returns
     * true so it can be chained with && inside an await condition.
     */
    private static boolean layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 2000);
        return true;
    }

    @Test
    public void anotherAppsSignInRequestIsConfirmedOnTheMainScreen() throws Exception {
        // The backend records a pending sign-in for the app id and returns its key; the deep link
        // below carries appid, key and pkg.
        String key = backend.routes(LoginRoutes.class).requestAppLogin("a1b2c3d4e5f60002");
        TestBackend.signIn("alice", "pw-alice");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("secret://authlogin?appid=a1b2c3d4e5f60002&key=" + key + "&pkg=com.example.vote"));
        // The manifest must route this link to MainActivity, or the test fails before the screen
        // is built.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        TestBackend.await(() -> main.findViewById(R.id.tvAuthLogin) != null);
        main.findViewById(R.id.tvAuthLogin).performClick();
        // The confirmation panel going GONE marks the request as handled; the backend must then
        // name alice as the one who accepted the key.
        TestBackend.await(() -> main.findViewById(R.id.main_auth_container).getVisibility() == View.GONE);
        assertEquals(alice, backend.routes(LoginRoutes.class).acceptedBy(key));
    }

    @Test
    public void aWebPagesSignInCodeIsConfirmedOnTheMainScreen() throws Exception {
        String code = backend.routes(LoginRoutes.class).requestWebLogin("a1b2c3d4e5f60002");
        TestBackend.signIn("alice", "pw-alice");
        // A web sign-in reaches the main screen as the code2d query parameter of the h5authlogin
        // link.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("secret://h5authlogin?code2d=" + code));
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        TestBackend.await(() -> main.findViewById(R.id.tvAuthLogin) != null);
        main.findViewById(R.id.tvAuthLogin).performClick();
        TestBackend.await(() -> main.findViewById(R.id.main_auth_container).getVisibility() == View.GONE);
        assertEquals(alice, backend.routes(LoginRoutes.class).acceptedBy(code));
    }

    @Test
    public void aLinkFromAMiniProgramOpensInTheAppsPage() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/help"));
        // An https link must resolve to OpenUrlActivity, whose web view must load exactly the
        // intent's URL.
        assertEquals(OpenUrlActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        OpenUrlActivity page = Robolectric.buildActivity(OpenUrlActivity.class, view).setup().get();
        assertEquals("https://app.example/help", shadowOf((OpenUrlWebView) page.findViewById(R.id.openUrlWebView)).getLastLoadedUrl());
    }
}
