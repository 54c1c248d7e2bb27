/*
 * Checks several small screens, each built with Robolectric from the intent its caller would send:
 * the robot list, the language picker, the chat background picker, the contact screen and the mini
 * program picker. A pixel check also confirms that two round controls carry a white mark. The
 * class has no setup or teardown, so the one test that needs a backend starts it inside the test
 * and stops it in a finally block. Lists are measured and laid out by hand so their rows exist
 * before they are tapped or read.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydelor.content.UserStorage;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;
import com.zalnonex.common.model.DiscoverAppletsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.TestBackend;
import scala.Option;

/** Small screens opened with the intent their caller builds. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void robotsListsOnlyTheUsersActiveBots() throws Exception {
        // UserData is a Scala case class. Its values are copied out through productArity and
        // productElement, one is replaced, and a new instance is built from the first public
        // constructor, which must take the values in the same order.
        UserData user = UserStorage.user(new UserId("u1"), "alice");
        Object[] fields = new Object[user.productArity()];
        for (int i = 0; i < fields.length; i++) fields[i] = user.productElement(i);
        // The element at index 19 is replaced with a JSON list of bot entries. Of "pk" with status
        // "3" and "daerwen" with status "1", only pk is expected on the screen.
        fields[19] = Option.apply("[{\"bot\":\"pk\",\"status\":\"3\"},{\"bot\":\"daerwen\",\"status\":\"1\"}]");
        user = (UserData) UserData.class.getConstructors()[0].newInstance(fields);

        // The screen reads the user from an extra keyed by the class's simple name.
        Intent intent = new Intent().putExtra(UserData.class.getSimpleName(), user);
        RobotsActivity robots = Robolectric.buildActivity(RobotsActivity.class, intent).setup().get();
        RecyclerView list = robots.findViewById(R.id.recyclerViewRobots);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(robots.getString(R.string.autoreply_pk),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvRobot)).getText().toString());
    }

    @Test
    public void robotsLeavesOutAnActiveBotItDoesNotKnow() throws Exception {
        UserData user = UserStorage.user(new UserId("u1"), "alice");
        Object[] fields = new Object[user.productArity()];
        for (int i = 0; i < fields.length; i++) fields[i] = user.productElement(i);
        // Both entries have status "3" here, but the unknown name "newbot" is left out, so the
        // count is still one and the single row shows pk's label.
        fields[19] = Option.apply("[{\"bot\":\"newbot\",\"status\":\"3\"},{\"bot\":\"pk\",\"status\":\"3\"}]");
        user = (UserData) UserData.class.getConstructors()[0].newInstance(fields);

        Intent intent = new Intent().putExtra(UserData.class.getSimpleName(), user);
        RobotsActivity robots = Robolectric.buildActivity(RobotsActivity.class, intent).setup().get();
        RecyclerView list = robots.findViewById(R.id.recyclerViewRobots);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(robots.getString(R.string.autoreply_pk),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvRobot)).getText().toString());
    }

    @Test
    public void languagePickedIsSavedAsTheLanguageSetting() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The saved "zh-CN" setting is the state the picker opens with.
        UserUtils.putString(host, null, "language", "zh-CN");
        LanguageRouter.instance.openLanguage(host);
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvLanguages);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View save = screen.findViewById(R.id.tvLanguageSave);
        // Tapping the first row leaves save disabled and tapping the third enables it; saving then
        // stores "en" as the language setting and returns RESULT_OK.
        list.getChildAt(0).performClick();
        assertEquals(false, save.isEnabled());
        list.getChildAt(2).performClick();
        assertTrue(save.isEnabled());
        save.performClick();
        assertEquals("en", UserUtils.getLanguageSetting(host));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void chatBackgroundAppliedIsStoredAndShownNextTime() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The key passed here is where the chosen background is stored, as the read-back below
        // shows.
        SelectChatBackgroundActivity.start(host, 7, "chat_bg_conv1");
        Intent started = shadowOf(host).getNextStartedActivity();
        SelectChatBackgroundActivity picker = Robolectric.buildActivity(SelectChatBackgroundActivity.class, started).setup().get();
        ((ViewPager) picker.findViewById(R.id.vpItems)).setCurrentItem(2, false);
        // Applying with page 2 showing stores "2" under that key in the preferences named
        // "SpUtils.SP_NAME_NORMAL".
        picker.findViewById(R.id.tv_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2", UserUtils.getString(picker, "SpUtils.SP_NAME_NORMAL", "chat_bg_conv1", null));

        // A second screen built from the same intent reads the stored value and opens on page 2,
        // checked this time on the select_view_pager view.
        SelectChatBackgroundActivity again = Robolectric.buildActivity(SelectChatBackgroundActivity.class, started).setup().get();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.select_view_pager)).getCurrentItem());
    }

    /** The code dialog's close and the withdraw screen's scan control are drawn with a white mark (× and 扫一扫) on their disc, not blank. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void closeAndScanControlsShowAMark() {
        // Native graphics mode on this test makes draw produce real pixels, which marked inspects.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog dialog = new com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog(host);
        dialog.show();
        assertTrue(marked(dialog.findViewById(R.id.iv_close)));
        // The withdraw layout is inflated without a parent, so its scan control is checked outside
        // any activity.
        assertTrue(marked(android.view.LayoutInflater.from(host).inflate(R.layout.activity_wallet_out, null).findViewById(R.id.wallet_scan)));
    }

    /**
     * Draws the control into a 120 by 120 bitmap after an exact measure and layout, then scans
     * every pixel. It returns true only if at least one pixel is opaque white and at least one is
     * opaque and not white, so a blank, fully transparent or all-white control fails.
     */
    private static boolean marked(View control) {
        control.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        control.layout(0, 0, 120, 120);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888);
        control.draw(new android.graphics.Canvas(drawn));
        boolean white = false;
        boolean disc = false;
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                int c = drawn.getPixel(x, y);
                // Only an exact match counts: a white pixel blended at an antialiased edge does
                // not count as white.
                white |= c == 0xFFFFFFFF;
                disc |= android.graphics.Color.alpha(c) == 255 && c != 0xFFFFFFFF;
            }
        }
        return white && disc;
    }

    @Test
    public void theContactRowShowsAndCopiesTheServiceAddress() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, new Intent()).setup().get();
        // Tapping the row copies the service address, checked as text within the clipboard's first
        // item.
        contact.findViewById(R.id.ll_contact_us).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) contact.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("support@app.example"));
    }

    @Test
    public void fifteenQuickTapsOnTheContactTitleTurnTheFileLogOnAndShowItsExportRow() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, new Intent()).setup().get();
        View title = contact.findViewById(R.id.verificaiton_center_title);
        View exportRow = contact.findViewById(R.id.ll_log_us);
        assertEquals(View.GONE, exportRow.getVisibility());
        // Fourteen taps leave the export row hidden; the fifteenth shows it and turns the file log
        // setting on.
        for (int i = 0; i < 14; i++) title.performClick();
        assertEquals(View.GONE, exportRow.getVisibility());
        title.performClick();
        assertEquals(View.VISIBLE, exportRow.getVisibility());
        assertTrue(UserUtils.isSecretLogEnabled(contact, false));

        // A fresh screen also shows the row, so the setting is stored and not just held by the
        // first screen.
        ContactUsActivity again = Robolectric.buildActivity(ContactUsActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_log_us).getVisibility());
    }

    @Test
    public void miniProgramPickerListsTheBackendsAppletsAndReturnsTheTappedOne() throws Exception {
        Backend backend = TestBackend.start();
        try {
            // The token saved in preferences signs the picker's requests in as alice.
            UserUtils.putString(RuntimeEnvironment.getApplication(), null, "token", backend.signIn("alice"));
            ActivityController<GroupAllMiniProgramActivity> controller = Robolectric.buildActivity(GroupAllMiniProgramActivity.class, new Intent()).setup();
            GroupAllMiniProgramActivity picker = controller.get();
            final RecyclerView list = picker.findViewById(R.id.recycleList);
            // The applets come from the backend, so the wait polls until all three rows are in the
            // adapter.
            TestBackend.await(() -> list.getAdapter().getItemCount() == 3);
            list.measure(0, 0);
            // A 2000-pixel height leaves room to lay out all three rows before the second one is
            // tapped.
            list.layout(0, 0, 1000, 2000);
            TestBackend.forgetLastTap();
            // Tapping the second row finishes with RESULT_OK and puts that applet under
            // "quick_click_position" in the result; its name is "投票".
            list.getChildAt(1).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            DiscoverAppletsModel chosen = shadowOf(picker).getResultIntent().getParcelableExtra("quick_click_position");
            assertEquals("投票", chosen.getApp_name());
        } finally {
            TestBackend.stop(backend);
        }
    }
}
