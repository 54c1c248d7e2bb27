/*
 * Robolectric tests of the circle tab's friends feed, run against a test backend signed in as u-1.
 * Each test creates its moments, comments and files directly through CircleApi, waiting on each
 * answer. It then drives the UI: ConversationListManagerFragment is added to a BaseActivity,
 * CircleFriendFragment is found under the CircleRootFragment child, and the feed's rows are laid
 * out and tapped. Outcomes are read back from the server's stored moments, from a fresh
 * moments-list query, or from views, popups, toasts and started intents. Every activity controller
 * goes through opened() so tearDown can close it before the backend stops.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.conversationlist.ConversationListManagerFragment;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.model.circle.PostTextRequestModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailTextDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailsCommentDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleMoreActionDialog;

import java.util.Map;

import backend.Backend;
import backend.TestBackend;

/** The friends feed on the main screen's circle tab: what it lists, a like, and a post published from it. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {
    /**
     * One backend per test: created in setUp, stopped in tearDown after every opened screen is
     * destroyed.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Feed and like requests made by the UI run as u-1; moments posted as u-2 still show up as
        // rows in u-1's feed in these tests.
        CircleTestSupport.signIn(backend, "u-1");
        // The like sound plays as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The posts waiting to upload are kept for the process; each test starts without any.
        com.zalnonex.common.utils.MomentCache.moments.clear();
    }

    /**
     * Holds every controller passed to opened(), in opening order; tearDown walks this list, and
     * nothing is ever removed from it during a test.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

    /** A started screen, closed after the test so its feed leaves the bus. */
    private <A extends android.app.Activity> A opened(org.robolectric.android.controller.ActivityController<A> screen) {
        screens.add(screen);
        // The controller is kept in screens and only its activity is handed back, so the test can
        // use the screen while tearDown still owns its lifecycle.
        return screen.get();
    }

    @After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
            // Controllers built with setup() are resumed, so they are paused, stopped and
            // destroyed in lifecycle order.
            screen.pause().stop().destroy();
        }
        // Runs last, so each screen is destroyed while the server it talked to is still up.
        TestBackend.stop(backend);
    }

    /**
     * Posts a plain-text moment for the given user, stamped with the current time, and blocks
     * until the server returns its mid.
     */
    private long post(String uid, String text) throws InterruptedException {
        PostTextRequestModel post = new PostTextRequestModel();
        post.setUid(uid);
        post.setText(text);
        post.setState("0");
        post.setClient_time(String.valueOf(System.currentTimeMillis()));
        CircleApiBackendTest.Answer<PostTextResponseModel> posted = new CircleApiBackendTest.Answer<PostTextResponseModel>() {};
        CircleApi.getInstance().postMomentText(post, null, posted);
        return posted.await().data.getMid();
    }

    /** The circle tab as the main screen hosts it; returns the friends feed's list once it holds n moments. */
    private RecyclerView openFeed(BaseActivity host, int rows) throws InterruptedException {
        // Returns only after the adapter holds at least rows items, so laying it out next gives
        // child views the test can index.
        RecyclerView feed = feedOf(host, rows);
        // Layout turns the adapter's data into child views; without it getChildAt(0) would find no
        // row.
        CircleTestSupport.layOut(feed);
        return feed;
    }

    /** The friends feed of the circle tab, once its first list request has finished. */
    private CircleFriendFragment loadedFeed(BaseActivity host) throws InterruptedException {
        // Passing 0 rows makes feedOf's wait pass at once, so the real wait for the first load is
        // the requesting flag below.
        openFeed(host, 0);
        CircleFriendFragment feed = find(host.getSupportFragmentManager(), CircleFriendFragment.class);
        // The fragment's requesting flag is polled until it is false, meaning its list request has
        // been answered.
        TestBackend.await(() -> !feed.requesting);
        return feed;
    }

    /** The feed's list before it is laid out: none of its rows is on screen. */
    private RecyclerView feedOf(BaseActivity host, int rows) throws InterruptedException {
        ConversationListManagerFragment tab = ConversationListManagerFragment.newInstance();
        // The tab goes into the activity's content view with commitNow, and idling the looper lets
        // the tab's own child fragments get added.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The root of the circle pages is looked up by its tag in the tab's child manager, and its
        // pages are then searched for the friends feed.
        Fragment root = tab.getChildFragmentManager().findFragmentByTag("CircleRootFragment");
        RecyclerView list = null;
        for (Fragment page : root.getChildFragmentManager().getFragments()) {
            // Only a CircleFriendFragment page yields a list; if several are present the last one
            // wins.
            if (page instanceof CircleFriendFragment) list = page.getView().findViewById(R.id.recycler_view);
        }
        // A final copy is made because the wait condition below is a lambda.
        final RecyclerView feed = list;
        // The wait is on >= rows, so a row count of 0 returns immediately, and a list holding more
        // items than asked also passes.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() >= rows);
        return feed;
    }

    /**
     * Reads like_cnt of the first moment in u-1's list; the tests that call it post a single
     * moment, so index 0 is that moment.
     */
    private static int likes(long mid) throws InterruptedException {
        CircleApiBackendTest.Answer<MomentsListResponseModel> feed = new CircleApiBackendTest.Answer<MomentsListResponseModel>() {};
        CircleApi.getInstance().queryMomentsList("u-1", null, feed);
        return feed.await().data.getMoments().get(0).getLike_cnt();
    }

    @Test
    public void aMomentIsListedAndALikeIsCounted() throws Exception {
        long mid = post("u-1", "樱花开了");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView list = openFeed(host, 1);
        TextView text = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("樱花开了", text.getText().toString());

        // The tap goes through CircleTestSupport rather than performClick; the like is then sent
        // to the server off the main thread.
        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.ll_like_button));
        // Polls the server every 20 ms for up to 10 seconds; if the deadline passes, the assertion
        // below reports the count actually stored.
        long end = System.currentTimeMillis() + 10_000;
        while (likes(mid) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, likes(mid));
    }

    /** The tab at a phone's size: the feed fills the space under the bar, and the publish menu's 文字 opens the text screen. */
    @Test
    public void theTabShowsTheFeedAndItsPublishMenu() throws Exception {
        // The moment is posted by u-2, so the feed shows one row that is not the signed-in user's
        // own.
        post("u-2", "春游");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        // feedOf is used instead of openFeed because the whole window is measured and laid out
        // below at a fixed size.
        RecyclerView feed = feedOf(host, 1);
        android.view.View screen = host.getWindow().getDecorView();
        // Exact 1080 by 1920 specs stand in for a phone screen, so the feed's height comes from
        // the real layout of the tab.
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // More than 1000 of the 1920 pixels shows the list takes the space below the bar, not a
        // wrap-content strip.
        org.junit.Assert.assertTrue(feed.getHeight() > 1000);
        assertEquals(1, feed.getChildCount());

        CircleTestSupport.tap(host.findViewById(R.id.circle_publish_button));
        shadowOf(Looper.getMainLooper()).idle();
        // The publish menu is a PopupWindow, so it is read from the application's shadow as the
        // most recent popup rather than found in the view tree.
        android.widget.PopupWindow menu = shadowOf((android.app.Application) CircleTestSupport.app()).getLatestPopupWindow();
        CircleTestSupport.tap(menu.getContentView().findViewById(R.id.circle_tv_publish_text));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PrePublishActivity.class.getName(), started.getComponent().getClassName());
        // The text screen is identified by the media type extra; -1 is only the default when the
        // extra is missing.
        assertEquals(2, started.getIntExtra("key_select_media_type", -1));
    }

    /** A row's name opens its author's page, and its 打赏 the rewards screen. */
    @Test
    public void aRowsNameOpensTheAuthorsPageAndItsDonateTheRewards() throws Exception {
        post("u-2", "雨后");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView list = openFeed(host, 1);
        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_name));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(CircleHomePageActivity.class.getName(), page.getComponent().getClassName());
        // The started intent carries the row author's id, u-2, under user_id_key.
        assertEquals("u-2", page.getStringExtra("user_id_key"));

        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_donate));
        // getNextStartedActivity takes intents in order; the author page's intent was already
        // taken above, so this one is the rewards screen's.
        CircleRewardsActivity rewards = opened(Robolectric.buildActivity(CircleRewardsActivity.class, shadowOf(host).getNextStartedActivity()).setup());
        android.view.View screen = rewards.getWindow().getDecorView();
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        // The rewards screen is measured at the same fixed phone size so the bottom view gets a
        // real height.
        screen.layout(0, 0, 1080, 1920);
        TextView donate = rewards.findViewById(R.id.bottom_layout);
        assertEquals(rewards.getString(R.string.circle_donate), donate.getText().toString());
        // A height between 0 and 400 pixels shows the donate bar is laid out as a bar rather than
        // collapsed or stretched.
        org.junit.Assert.assertTrue(donate.getHeight() > 0 && donate.getHeight() < 400);
    }

    @Test
    public void aLikeOnTheUsersPageIsCountedOnTheFeedsRowOffScreen() throws Exception {
        long mid = post("u-2", "晚霞");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        // The feed is loaded but not laid out, so its row is off the screen while the like is made
        // elsewhere.
        RecyclerView feed = feedOf(host, 1);
        Intent intent = new Intent(CircleTestSupport.app(), CircleHomePageActivity.class)
                .putExtra("user_id_key", "u-2").putExtra("avatar_key", "").putExtra("nike_name_key", "小明");
        // The author page for u-2 is built from its own intent with the three extras, separate
        // from the feed's host.
        CircleHomePageActivity page = opened(Robolectric.buildActivity(CircleHomePageActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = find(page.getSupportFragmentManager(), CircleHomePageListMomentsFragment.class).getView().findViewById(R.id.recycler_view);
        // Waits for exactly one row in the author page's list, which is the moment just posted.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        CircleTestSupport.layOut(rows);
        CircleTestSupport.tap(rows.getChildAt(0).findViewById(R.id.ll_like_button));
        // The like count in the page's row turns to "1" once the server answers, so the wait
        // follows the like's completion.
        TestBackend.await(() -> "1".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_like_person)).getText().toString()));

        // Laying out the feed only now binds its row for the first time; a "1" there shows the
        // like made on the author page reached the feed's data.
        CircleTestSupport.layOut(feed);
        assertEquals("1", ((TextView) feed.getChildAt(0).findViewById(R.id.tv_like_person)).getText().toString());
    }

    @Test
    public void aForwardWithItsReasonIsPostedAndCounted() throws Exception {
        long mid = post("u-2", "日落");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView list = openFeed(host, 1);
        // The share count of the row opens the forwarding sheet.
        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_share_count));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View sheet = find(host.getSupportFragmentManager(), com.cydelor.zclient.pages.main.circle.dialog.CircleForwardingDialog.class).getView();
        EditText reason = sheet.findViewById(R.id.edit_text);
        // The typed reason is put in front of the text already in the field; the check below
        // expects it to be followed by "//@".
        reason.setText("好看" + reason.getText());
        CircleTestSupport.tap(sheet.findViewById(R.id.tvSendComment));

        // The forward is stored as a moment of u-1, the signed-in user, so the test waits until
        // u-1 owns one moment.
        TestBackend.await(() -> !CircleTestSupport.circle(backend).momentsBy("u-1").isEmpty());
        Map<String, Object> forward = CircleTestSupport.circle(backend).momentsBy("u-1").get(0);
        // The stored forward points back at the original mid, and the original's forward_cnt goes
        // from 0 to 1.
        assertEquals(mid, ((Number) forward.get("forward_mid")).longValue());
        assertEquals(true, ((String) forward.get("text")).startsWith("好看//@"));
        assertEquals(1, ((Number) CircleTestSupport.circle(backend).moment(mid).get("forward_cnt")).intValue());
    }

    @Test
    public void aPostFromThePublishScreenReachesTheServer() throws Exception {
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        // The feed is opened first and holds no rows, so the post below is the only moment of u-1.
        openFeed(host, 0);
        Intent intent = new Intent(CircleTestSupport.app(), PrePublishActivity.class).putExtra("key_select_media_type", 2);
        PrePublishActivity publish = opened(Robolectric.buildActivity(PrePublishActivity.class, intent).setup());
        ((EditText) publish.findViewById(R.id.tetInputTextShare)).setText("第一条动态");
        // The place chosen on the location screen goes with the post.
        CircleTestSupport.tap(publish.findViewById(R.id.layout_location));
        com.zalnonex.common.model.circle.PointModel point = new com.zalnonex.common.model.circle.PointModel();
        point.setX("31.2");
        point.setY("121.5");
        com.zalnonex.common.model.circle.PointListModel place = new com.zalnonex.common.model.circle.PointListModel();
        place.setName("外滩");
        place.setPoint(point);
        // The result hands back a PointListModel under select_circle_location_key, as the location
        // screen would.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("select_circle_location_key", place));
        CircleTestSupport.tap(publish.findViewById(R.id.tvPublish));
        shadowOf(Looper.getMainLooper()).idle();

        TestBackend.await(() -> !CircleTestSupport.circle(backend).momentsBy("u-1").isEmpty());
        Map<String, Object> stored = CircleTestSupport.circle(backend).momentsBy("u-1").get(0);
        assertEquals("第一条动态", stored.get("text"));
        // The point's x and y are joined with a comma: 31.2 and 121.5 become "31.2,121.5".
        assertEquals("31.2,121.5", stored.get("location_gps"));
    }

    /**
     * The user's comment on the moment, then the moment's detail sheet opened from the feed's row;
     * answers its comment list once the comment's row, with the view of the given id, is there.
     */
    private RecyclerView detailWithComment(BaseActivity host, long mid, String uid, String text, int shownId) throws Exception {
        // The comment is posted before the feed loads, so the detail's first comment request
        // already includes it.
        comment(mid, uid, text);
        RecyclerView list = openFeed(host, 1);
        // Tapping the row itself, not a button in it, opens the text detail sheet.
        CircleTestSupport.tap(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView comments = find(host.getSupportFragmentManager(), CircleDetailTextDialog.class).getView().findViewById(R.id.recycler_view);
        // Each poll lays the list out again, since the comments arrive after the sheet opens and
        // only layout creates their rows.
        TestBackend.await(() -> {
            CircleTestSupport.layOut(comments);
            // The wait needs the given view in the first row, so callers choose a view that only
            // the row they expect shows.
            return comments.getChildCount() > 0 && comments.getChildAt(0).findViewById(shownId) != null;
        });
        return comments;
    }

    /**
     * Posts a comment by the given user on the moment through the API, blocking until the server
     * answers.
     */
    private void comment(long mid, String uid, String text) throws Exception {
        com.zalnonex.common.model.circle.PostCommentRequestModel comment = new com.zalnonex.common.model.circle.PostCommentRequestModel();
        comment.setUid(uid);
        comment.setMid(mid);
        comment.setText(text);
        CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.PostCommentResponseModel> added =
                new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.PostCommentResponseModel>() {};
        CircleApi.getInstance().postMomentComment(comment, null, added);
        added.await();
    }

    /** A comment's 赞 in the moment's detail sheet is counted. */
    @Test
    public void aCommentIsLikedFromTheDetail() throws Exception {
        long mid = post("u-2", "海边日出");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        // The comment is by u-2, so the row is awaited by its like button.
        RecyclerView comments = detailWithComment(host, mid, "u-2", "早起看的", R.id.ll_like_button);

        CircleTestSupport.tap(comments.getChildAt(0).findViewById(R.id.ll_like_button));
        TestBackend.await(() -> "1".equals(((TextView) comments.getChildAt(0).findViewById(R.id.tv_like_person)).getText().toString()));
    }

    /** The user's own comment is deleted from the detail sheet: its menu closes, the moment counts no comment. */
    @Test
    public void anOwnCommentIsDeletedFromTheDetail() throws Exception {
        long mid = post("u-2", "湖边散步");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        // The comment is by u-1, the signed-in user, and the first row is awaited until it shows
        // tv_delete.
        RecyclerView comments = detailWithComment(host, mid, "u-1", "一起去", R.id.tv_delete);

        CircleTestSupport.tap(comments.getChildAt(0).findViewById(R.id.tv_delete));
        android.widget.PopupWindow menu = shadowOf(host.getApplication()).getLatestPopupWindow();
        // The menu's delete item is found by its label inside the popup's content view.
        CircleTestSupport.tap(TestBackend.findText(menu.getContentView(), host.getString(R.string.picture_delete)));
        TestBackend.await(() -> host.getString(R.string.circle_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // The delete-success toast is awaited first, and only then is the popup checked as
        // dismissed.
        assertFalse(menu.isShowing());
        CircleApiBackendTest.Answer<MomentsListResponseModel> feed = new CircleApiBackendTest.Answer<MomentsListResponseModel>() {};
        CircleApi.getInstance().queryMomentsList("u-1", null, feed);
        assertEquals(0, feed.await().data.getMoments().get(0).getComment_cnt());
    }

    /** After the user's comment atop the list is deleted, each row shows the like of the comment it now holds. */
    @Test
    public void aRowKeepsItsOwnCommentsLikeAfterADelete() throws Exception {
        long mid = post("u-2", "山顶");
        // Two comments are posted before the detail opens; detailWithComment adds a third, so the
        // list shows three rows.
        comment(mid, "u-1", "一起去");
        comment(mid, "u-2", "好看");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView comments = detailWithComment(host, mid, "u-2", "真美", R.id.tv_delete);
        // The second row's comment is liked, and its count reaching "1" shows the server answered.
        CircleTestSupport.tap(comments.getChildAt(1).findViewById(R.id.ll_like_button));
        TestBackend.await(() -> "1".equals(((TextView) comments.getChildAt(1).findViewById(R.id.tv_like_person)).getText().toString()));

        // Deleting the first row shifts the liked comment up from index 1 to index 0.
        CircleTestSupport.tap(comments.getChildAt(0).findViewById(R.id.tv_delete));
        CircleTestSupport.tap(TestBackend.findText(shadowOf(host.getApplication()).getLatestPopupWindow().getContentView(), host.getString(R.string.picture_delete)));
        // The list is laid out on each poll until only two rows remain.
        TestBackend.await(() -> {
            CircleTestSupport.layOut(comments);
            return comments.getChildCount() == 2;
        });
        // Drawables are compared by ConstantState, because each view holds its own drawable
        // instance.
        android.graphics.drawable.Drawable.ConstantState liked = host.getDrawable(R.drawable.circle_liked).getConstantState();
        // The row now at index 1 holds a comment that was never liked, so it must not show the
        // liked drawable a reused view could still carry.
        org.junit.Assert.assertNotEquals(liked, comments.getChildAt(1).findViewById(R.id.like_button).getBackground().getCurrent().getConstantState());
        assertEquals(liked, comments.getChildAt(0).findViewById(R.id.like_button).getBackground().getCurrent().getConstantState());
    }

    /** A moment of u-2 with the given number of pictures (60x40), uploaded and posted; answers its id. */
    private long postPicture(String text, int pictures) throws Exception {
        // Type "1" is passed for picture moments; postFiles does the upload and posting.
        return postFiles(text, pictures, "1");
    }

    /** A moment of u-2 of the given type with that many files, uploaded and posted; answers its id. */
    private long postFiles(String text, int pictures, String type) throws Exception {
        // One 60x40 PNG is written to the cache dir and uploaded again for every file, so each
        // upload gets its own fid.
        java.io.File png = new java.io.File(CircleTestSupport.app().getCacheDir(), "sea.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        String fids = "";
        for (int i = 0; i < pictures; i++) {
            com.zalnonex.common.model.circle.UploadFileRequestModel file = new com.zalnonex.common.model.circle.UploadFileRequestModel();
            file.setUid("u-2");
            // Each upload is sent as type 1 with size "60x40", whatever moment type is posted.
            file.setType(1);
            file.setImage_size("60x40");
            CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.UploadFileResponseModel> uploaded =
                    new CircleApiBackendTest.Answer<com.zalnonex.common.model.circle.UploadFileResponseModel>() {};
            CircleApi.getInstance().uploadMomentFile(file, png, null, uploaded);
            // Fids are joined with commas: for two uploads returning f1 and f2 the string becomes
            // "f1,f2".
            fids += (i == 0 ? "" : ",") + uploaded.await().data.getFid();
        }
        com.zalnonex.common.model.circle.PostTextWithFileRequestModel post = new com.zalnonex.common.model.circle.PostTextWithFileRequestModel();
        post.setUid("u-2");
        post.setText(text);
        post.setState("0");
        post.setType(type);
        // The count sent equals the number of uploaded files.
        post.setCnt(pictures);
        post.setFids(fids);
        // Every moment from this helper carries the same uuid.
        post.setUuid("sea-1");
        post.setMedia_time("0");
        post.setClient_time(String.valueOf(System.currentTimeMillis()));
        CircleApiBackendTest.Answer<PostTextResponseModel> posted = new CircleApiBackendTest.Answer<PostTextResponseModel>() {};
        CircleApi.getInstance().postMomentTextWithFile(post, null, posted);
        return posted.await().data.getMid();
    }

    /** After a refresh stops a voice row's audio, its play button plays it again. */
    @Test
    public void aVoiceRowPlaysAgainAfterARefresh() throws Exception {
        // Type "3" with one uploaded file makes the voice row the feed shows.
        postFiles("语音", 1, "3");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView list = openFeed(host, 1);
        CircleFriendFragment feed = find(host.getSupportFragmentManager(), CircleFriendFragment.class);
        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.iv_audio_play));
        shadowOf(Looper.getMainLooper()).idle();
        // The feed fragment's mediaPlayer field is read directly to confirm playback started.
        org.junit.Assert.assertTrue(feed.mediaPlayer.isPlaying());

        // a phone's player refuses start() once reset, as its state is then idle
        shadowOf(feed.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The refresh is started directly on the fragment and waited for through its requesting
        // flag.
        feed.refreshMoments();
        TestBackend.await(() -> !feed.requesting);
        // Laying the list out again rebinds the row after the refresh, so the second tap hits the
        // new row's play button.
        CircleTestSupport.layOut(list);
        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.iv_audio_play));
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(feed.mediaPlayer.isPlaying());
    }

    /** A video row opens the video sheet: its pager holds the video, its preview sheet offers 好友 and 历史, and 历史 opens. */
    @Test
    public void aVideoRowOpensTheVideoSheet() throws Exception {
        // Type "2" posts a video moment with one file.
        postFiles("视频", 1, "2");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView list = openFeed(host, 1);
        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.rv_video_layout));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View sheet = find(host.getSupportFragmentManager(), com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment.class).getView();
        // The sheet's pager has one page, matching the single video in the feed.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) sheet.findViewById(R.id.viewpager_video_3d)).getAdapter().getCount());
        org.junit.Assert.assertNotNull(TestBackend.findText(sheet, host.getString(R.string.circle_preview_history)));
        // 历史 reads the played-video history
        sheet.findViewById(R.id.rb_preview_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The history radio button is checked after the click.
        assertEquals(R.id.rb_preview_history, ((android.widget.RadioGroup) sheet.findViewById(R.id.rg_preview_menu)).getCheckedRadioButtonId());
    }

    /** A picture of a feed row opens the image viewer, whose 赞 likes the moment. */
    @Test
    public void thePictureViewerLikesItsMoment() throws Exception {
        long mid = postPicture("海", 1);
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView list = openFeed(host, 1);
        // The row's pictures are in a nested list, which is laid out on its own before its first
        // picture can be tapped.
        RecyclerView pictures = list.getChildAt(0).findViewById(R.id.rvp_circle_item_images);
        CircleTestSupport.layOut(pictures);
        CircleTestSupport.tap(pictures.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();

        // The viewer is found as a fragment under the host, and its like view is tapped.
        CircleTestSupport.tap(find(host.getSupportFragmentManager(), CirclePictureScanFragment.class).getView().findViewById(R.id.llLike));
        long end = System.currentTimeMillis() + 10_000;
        while (likes(mid) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, likes(mid));
    }

    /** A second tap on the viewer's 赞 before the first is answered counts the like once. */
    @Test
    public void aDoubleTapOnThePictureViewersLikeCountsOnce() throws Exception {
        // Same setup as the single-picture viewer test, with a different text.
        long mid = postPicture("湖", 1);
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView list = openFeed(host, 1);
        RecyclerView pictures = list.getChildAt(0).findViewById(R.id.rvp_circle_item_images);
        CircleTestSupport.layOut(pictures);
        CircleTestSupport.tap(pictures.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();

        android.view.View viewer = find(host.getSupportFragmentManager(), CirclePictureScanFragment.class).getView();
        CircleTestSupport.tap(viewer.findViewById(R.id.llLike));
        // The second tap comes before any server answer is handled, so both taps act on the
        // unanswered state.
        CircleTestSupport.tap(viewer.findViewById(R.id.llLike));
        // The shine button is disabled while a like is pending; waiting for it to be enabled again
        // waits for the answer.
        TestBackend.await(() -> viewer.findViewById(R.id.rxShineButton).isEnabled());
        assertEquals(1, likes(mid));
        // Both the server count and the viewer's count show 1, so the second tap neither sent a
        // request nor added to the count.
        assertEquals("1", ((TextView) viewer.findViewById(R.id.tvLikeCount)).getText().toString());
    }

    /** A picture moment's detail sheet (opened by its comment count) shows the picture filling the sheet's pager. */
    @Test
    public void theDetailsPictureFillsItsPager() throws Exception {
        // The detail sheet of a one-picture moment is opened through the row's comment count.
        BaseActivity host = openPictureDetail("山", 1);
        android.view.View pager = find(host.getSupportFragmentManager(), com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog.class).getView().findViewById(R.id.view_pager);
        // The looper is run on every poll because the pager's page fragment and sizes appear only
        // after later layout passes.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            SingleImageFragment page = find(host.getSupportFragmentManager(), SingleImageFragment.class);
            android.view.View photo = page == null ? null : page.getView().findViewById(R.id.photo);
            // The picture view must match the pager in both width and height, and the pager must
            // have a height above zero.
            return photo != null && pager.getHeight() > 0 && photo.getWidth() == pager.getWidth() && photo.getHeight() == pager.getHeight();
        });
    }

    /** Posts a moment of that many pictures and opens its detail sheet by its comment count. */
    private BaseActivity openPictureDetail(String text, int pictures) throws Exception {
        postPicture(text, pictures);
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView list = openFeed(host, 1);
        // The row's comment count opens the picture detail sheet rather than the text one.
        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_message_count));
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** A moment of two pictures: its detail sheet shows the moment (author, text, comments) below the pager and its page bar. */
    @Test
    public void aTwoPictureDetailShowsItsMomentBelowThePager() throws Exception {
        BaseActivity host = openPictureDetail("双", 2);
        android.view.View sheet = find(host.getSupportFragmentManager(), com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog.class).getView();
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Waits until the pager has been laid out with a height before sizes below it are
            // checked.
            return sheet.findViewById(R.id.view_pager).getHeight() > 0;
        });
        org.junit.Assert.assertTrue(sheet.findViewById(R.id.scrollview_bottom_sheet).getHeight() > 0);
        // With no comments posted, the sheet shows the no-comments text.
        org.junit.Assert.assertNotNull(TestBackend.findText(sheet, host.getString(R.string.no_comments)));
    }

    /** A picture moment's sheet lists its comment first, with no 还没有评论 above it. */
    @Test
    public void aPictureDetailListsItsCommentsWithoutTheNoCommentsLine() throws Exception {
        // The comment is posted on the returned mid in the same line, so the moment has one
        // comment before the feed opens.
        comment(postPicture("山", 1), "u-1", "好看");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        CircleTestSupport.tap(openFeed(host, 1).getChildAt(0).findViewById(R.id.tv_message_count));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View sheet = find(host.getSupportFragmentManager(), com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog.class).getView();
        RecyclerView comments = sheet.findViewById(R.id.recycler_view);
        TestBackend.await(() -> {
            CircleTestSupport.layOut(comments);
            return comments.getChildCount() > 0 && TestBackend.findText(comments, "好看") != null;
        });
        // Exactly one row shows the one comment posted.
        assertEquals(1, comments.getChildCount());
        // Once a comment is listed, the no-comments line must be absent from the whole sheet.
        org.junit.Assert.assertNull(TestBackend.findText(sheet, host.getString(R.string.no_comments)));
    }

    /** A two-picture moment forwarded: the forward's detail is the forward picture sheet, its pictures and their author. */
    @Test
    public void aForwardedPictureMomentOpensTheForwardPictureSheet() throws Exception {
        long mid = postPicture("双", 2);
        com.zalnonex.common.model.circle.ForwardInfoModel forward = new com.zalnonex.common.model.circle.ForwardInfoModel();
        forward.setUid("u-1");
        forward.setForward_mid(mid);
        forward.setLast_mid(mid);
        forward.setText("转发");
        // The forward is posted directly through the API as type 4 by u-1, pointing at the picture
        // moment as both forward and last mid.
        forward.setType(4);
        forward.setForward_info("u-1");
        CircleApiBackendTest.Answer<PostTextResponseModel> posted = new CircleApiBackendTest.Answer<PostTextResponseModel>() {};
        CircleApi.getInstance().postForwardMoment(forward, null, posted);
        posted.await();
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        // The feed must hold two rows: the original and the forward.
        RecyclerView list = openFeed(host, 2);
        // The first row's comment count is tapped; the test expects that row to be the forward.
        CircleTestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_message_count));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View sheet = find(host.getSupportFragmentManager(), com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog.class).getView();
        // The forward's name line shows the original author, formed from the prefix and u-2's id.
        assertEquals("用户u-2", ((TextView) sheet.findViewById(R.id.tv_forward_name)).getText().toString());
        // The pager holds both pictures of the forwarded moment.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) sheet.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /** Back on the video sheet's last page after a swipe, when the server had no more videos, that page is the one shown again. */
    @Test
    public void theVideoSheetsLastPageShowsAgainAfterASwipeBack() throws Exception {
        postFiles("视频一", 1, "2");
        postFiles("视频二", 1, "2");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        RecyclerView list = openFeed(host, 2);
        // The second row's video is tapped, so the sheet opens on that video, which is page 1 of
        // 2.
        CircleTestSupport.tap(list.getChildAt(1).findViewById(R.id.rv_video_layout));
        shadowOf(Looper.getMainLooper()).idle();
        com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment sheet =
                find(host.getSupportFragmentManager(), com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment.class);
        // the sheet asks the server for the videos after its last one, which has none
        java.lang.reflect.Field firstLoad = sheet.getClass().getDeclaredField("firstLoad");
        firstLoad.setAccessible(true);
        TestBackend.await(() -> {
            try {
                return !firstLoad.getBoolean(sheet);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        androidx.viewpager.widget.ViewPager pager = sheet.getView().findViewById(R.id.viewpager_video_3d);
        // The sheet opens on page 1, the row that was tapped.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Swiping to page 0 and back to page 1 without animation, idling after each, stands in for
        // a user's swipes.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's argument list holds the moments it was given; isPreviewChecked marks the
        // page chosen as shown.
        java.util.List<com.zalnonex.common.model.circle.MomentDetailModel> videos = sheet.getArguments().getParcelableArrayList("moment_key");
        org.junit.Assert.assertTrue(videos.get(1).isPreviewChecked);
        // Only the page returned to is marked, not the one left.
        assertFalse(videos.get(0).isPreviewChecked);
    }

    /** A draft of the publish screen, as it reaches the feed. */
    private static com.zalnonex.common.model.circle.PublishEntity draft(int type, String text, String place) {
        com.zalnonex.common.model.circle.PublishEntity entity = new com.zalnonex.common.model.circle.PublishEntity(2785);
        entity.type = type;
        entity.publishText = text;
        entity.addressName = place;
        // Fixed coordinates are set on every draft, so a stored location would come from these if
        // the place were not hidden.
        entity.x = "39.9";
        entity.y = "116.4";
        // Every draft is visible to all.
        entity.checkedStateResId = com.zalnonex.common.model.circle.CircleConstant.PublishVisible.ALL_STR;
        return entity;
    }

    /** A text moment and a video moment published with 不显示位置 chosen go up without a place. */
    @Test
    public void aPostWithItsPlaceHiddenSendsNoPlace() throws Exception {
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        CircleFriendFragment feed = loadedFeed(host);
        String hidden = host.getString(R.string.circle_notshow_location);
        // The draft is posted on RxBus, where the loaded feed receives it and publishes it.
        com.zalnonex.common.utils.rxbus2.RxBus.getInstance().post(draft(com.zalnonex.common.model.circle.MomentDetailModel.TYPE_TEXT, "散步", hidden));
        // The second draft waits until the feed's canPublish is true again, so the two publishes
        // do not overlap.
        TestBackend.await(() -> CircleTestSupport.circle(backend).momentsBy("u-1").size() == 1 && feed.canPublish);

        java.io.File clip = new java.io.File(CircleTestSupport.app().getCacheDir(), "walk.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(clip)) {
            // The clip is 64 zero bytes: only a file must exist at the path for the video draft.
            out.write(new byte[64]);
        }
        com.zalnonex.common.model.circle.PublishEntity video = draft(com.zalnonex.common.model.circle.MomentDetailModel.TYPE_VIDEO, "散步视频", hidden);
        video.medias.add(new com.zalnonex.common.model.circle.LocalMedia(clip.getAbsolutePath(), 3000, 2, "video/mp4"));
        com.zalnonex.common.utils.rxbus2.RxBus.getInstance().post(video);
        // Two stored moments for u-1 means the video was published as well.
        TestBackend.await(() -> CircleTestSupport.circle(backend).momentsBy("u-1").size() == 2);

        for (Map<String, Object> stored : CircleTestSupport.circle(backend).momentsBy("u-1")) {
            // The stored text is used as the failure message, so a failure names which of the two
            // moments kept a place.
            org.junit.Assert.assertNull(stored.get("text").toString(), stored.get("location_name"));
            org.junit.Assert.assertNull(stored.get("location_gps"));
        }
    }

    /** A feed that was taken off the screen while its list was loading loads again once it is back. */
    @Test
    public void aFeedDetachedWhileLoadingLoadsOnceBack() throws Exception {
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        CircleFriendFragment feed = loadedFeed(host);
        // The count of requests the server has received before the refresh.
        long asked = backend.received();
        feed.refreshMoments();
        // The feed is detached at once, before the list request's answer can arrive.
        feed.getParentFragmentManager().beginTransaction().detach(feed).commitNow();
        // the list's answer reaches the feed while it is off the screen
        TestBackend.await(() -> backend.received() > asked && backend.inFlight() == 0);
        // The pause and looper run give the answer's callbacks time to reach the detached feed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // A moment posted now only shows if the feed asks the server again after it is reattached.
        post("u-2", "回来了");
        feed.getParentFragmentManager().beginTransaction().attach(feed).commitNow();
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        // The first load held no rows, so one row here shows a new load ran after the attach.
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
    }

    /** While a moment is still uploading, a finished refresh does not let another waiting moment start beside it. */
    @Test
    public void aRefreshDuringAnUploadStartsNoSecondPublish() throws Exception {
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        CircleFriendFragment feed = loadedFeed(host);
        // one moment is uploading (as publishMoment leaves it until its answer), one waits to be sent again
        com.zalnonex.common.model.circle.MomentDetailModel uploading = new com.zalnonex.common.model.circle.MomentDetailModel();
        uploading.setData(draft(com.zalnonex.common.model.circle.MomentDetailModel.TYPE_TEXT, "上传中", null), host);
        // publishing is set by hand to mirror a moment whose upload is still open.
        uploading.publishing = true;
        com.zalnonex.common.model.circle.MomentDetailModel waiting = new com.zalnonex.common.model.circle.MomentDetailModel();
        waiting.setData(draft(com.zalnonex.common.model.circle.MomentDetailModel.TYPE_TEXT, "等待重发", null), host);
        // Appending "1" to the uploading moment's client time gives the waiting moment a different
        // client time.
        waiting.setClient_time(uploading.getClient_time() + "1");
        com.zalnonex.common.utils.MomentCache.moments.add(uploading);
        com.zalnonex.common.utils.MomentCache.moments.add(waiting);
        // canPublish false matches a feed that has a publish in progress.
        feed.canPublish = false;

        feed.refreshMoments();
        TestBackend.await(() -> !feed.requesting);
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        CircleTestSupport.layOut(list);
        // The waiting moment's row is located by its index in the adapter's data, since the
        // refresh may put cached moments among the rows.
        int row = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().indexOf(waiting);
        CircleTestSupport.tap(list.getChildAt(row).findViewById(R.id.tv_republish));
        // a publish marks its moment as uploading at once
        assertFalse(waiting.publishing);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until no request is open, so any publish the tap had started would have finished
        // first.
        TestBackend.await(() -> backend.inFlight() == 0);
        // The waiting moment stays in the cache, so it was neither sent nor removed by the tap.
        assertTrue(com.zalnonex.common.utils.MomentCache.moments.contains(waiting));
    }

    /** The first fragment of the type anywhere under the manager. */
    private static <T> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        // Depth-first over the fragment tree: each fragment is tested before its own children, and
        // null comes back if none matches.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void theDetailTakesACommentAndAReport() throws Exception {
        long mid = post("u-2", "新买的相机");
        BaseActivity host = opened(Robolectric.buildActivity(BaseActivity.class).setup());
        // A text moment by u-2 is opened in the text detail sheet by tapping its row.
        RecyclerView list = openFeed(host, 1);
        CircleTestSupport.tap(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        CircleDetailTextDialog detail = find(host.getSupportFragmentManager(), CircleDetailTextDialog.class);
        assertEquals("新买的相机", ((TextView) detail.getView().findViewById(R.id.tv_content)).getText().toString());

        // The detail's bottom bar opens the comment sheet.
        CircleTestSupport.tap(detail.getView().findViewById(R.id.bottom_layout));
        shadowOf(Looper.getMainLooper()).idle();
        CircleDetailsCommentDialog sheet = find(host.getSupportFragmentManager(), CircleDetailsCommentDialog.class);
        ((EditText) sheet.getView().findViewById(R.id.edit_text)).setText("拍得真好");
        sheet.getView().findViewById(R.id.tvSendComment).performClick();
        // The comment sheet going away marks the send as finished.
        TestBackend.await(() -> find(host.getSupportFragmentManager(), CircleDetailsCommentDialog.class) == null);
        CircleApiBackendTest.Answer<MomentsListResponseModel> feed = new CircleApiBackendTest.Answer<MomentsListResponseModel>() {};
        CircleApi.getInstance().queryMomentsList("u-1", null, feed);
        // One comment on the only moment shows the sheet's text reached the server.
        assertEquals(1, feed.await().data.getMoments().get(0).getComment_cnt());

        CircleTestSupport.tap(detail.getView().findViewById(R.id.tv_more));
        shadowOf(Looper.getMainLooper()).idle();
        CircleMoreActionDialog more = find(host.getSupportFragmentManager(), CircleMoreActionDialog.class);
        // The moment is u-2's, not the signed-in user's, and this action is expected to report it,
        // as the report_success toast confirms.
        CircleTestSupport.tap(more.getView().findViewById(R.id.tv_report_or_delete));
        TestBackend.await(() -> host.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        CircleTestSupport.layOut(list);
        // The detail is closed by its complete view; no further state is checked.
        CircleTestSupport.tap(detail.getView().findViewById(R.id.complete));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
