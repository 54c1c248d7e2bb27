/*
 * Drives the applet screens and login fragments under Robolectric against a backend started fresh
 * for each test and signed in as one user, whose token is saved in the user preferences before any
 * screen is built. Most tests build a screen from the Intent that the app's own start helper
 * produced on a plain host activity, or put a fragment into LoginHost. They then click views and
 * poll with await until both the UI and the backend's route records show the expected state. Calls
 * made through the JS bridge are answered by a javascript: URL loaded into the web view, so the
 * bridge tests read the last loaded URL as the reply.
 */
package com.zalnonex.common.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydelor.model.RConvId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.fragment.AppUpdateInfoFragment;
import com.cydelor.zclient.fragment.AuthLoginFragment;
import com.cydelor.zclient.fragment.H5AuthLoginFragment;
import com.cydelor.zclient.utils.UserUtils;
import com.zalnonex.common.acts.AppletsActivity;
import com.zalnonex.common.acts.AppletsDetailActivity;
import com.zalnonex.common.acts.EnterMiniProgramActivity2;
import com.zalnonex.common.jsbridge.JsBridge;
import com.zalnonex.common.model.AuthLoginModel;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.H5AuthLoginModel;
import com.zalnonex.common.views.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.TestBackend;
import backend.routes.AppletsRoutes;
import backend.routes.LoginRoutes;

/** The applet jobs against the backend stand-in: list, add/remove, run with its JS bridge, web login. */
@RunWith(RobolectricTestRunner.class)
public class AppletsJobsTest {
    /**
     * Fixed applet id shared by applet() and the login tests, so what the screens send can be
     * matched against the backend's records for that same id.
     */
    private static final String APP = "a1b2c3d4e5f60002";
    private Backend backend;
    private String alice;

    /**
     * Runs before each test, so every test gets its own backend; the token is saved before any
     * screen or request is created so their calls go out as the signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        alice = backend.signIn("alice");
        UserUtils.putString(RuntimeEnvironment.getApplication(), null, "token", alice);
    }

    /**
     * Stops the backend after each test so the next setUp starts with no leftover state from this
     * one.
     */
    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Polls up to 200 rounds, each draining the main looper and then sleeping 25 ms, so it waits
     * about 5 seconds at most for work finished on other threads; if the condition is still false
     * after that, the assertion fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last drain delivers anything posted during the final sleep before the condition is
        // checked for the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string;
     * a partial match does not count, and any other leaf view returns false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Only the remote id is set; "conv-1" is the key the detail test later looks up in the
     * backend's record of added applets.
     */
    private static ConversationInfo conversation() {
        ConversationInfo conv = new ConversationInfo();
        conv.remoteId = new RConvId("conv-1");
        return conv;
    }

    /**
     * The URL is built with backend.absolute, so the mini-program tests can compare the web view's
     * loaded URL with the same derived address.
     */
    private DiscoverAppletsModel applet() {
        DiscoverAppletsModel applet = new DiscoverAppletsModel();
        applet.setApp_id(APP);
        applet.setApp_name("投票");
        applet.setApp_url(backend.absolute("/index.html"));
        return applet;
    }

    @Test
    public void creatorsAppletListDiscoversTheApplets() throws Exception {
        // start() runs on a plain host so the Intent it builds is captured by the shadow and not
        // launched, then replayed into a real AppletsActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppletsActivity.start(host, conversation(), true, null, 7);
        Intent started = shadowOf(host).getNextStartedActivity();
        AppletsActivity screen = Robolectric.buildActivity(AppletsActivity.class, started).setup().get();
        View root = screen.getWindow().getDecorView();
        // Each poll measures and lays out the decor view at 1080x1920 before searching, because
        // list rows are only created as child views during layout and would not be found
        // otherwise.
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return shows(root, "OTC") && shows(root, "签到");
        });
    }

    /**
     * Each click is checked on both sides: the backend's record of the applets added to conv-1,
     * and which of the add and quit containers the screen shows.
     */
    @Test
    public void detailAddsTheAppletToTheConversationAndRemovesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppletsDetailActivity.class);
        intent.putExtra(ConversationInfo.class.getSimpleName(), conversation());
        intent.putExtra(DiscoverAppletsModel.class.getSimpleName(), (Parcelable) applet());
        AppletsDetailActivity screen = Robolectric.buildActivity(AppletsDetailActivity.class, intent).setup().get();
        AppletsRoutes applets = backend.routes(AppletsRoutes.class);

        screen.findViewById(R.id.add_applets).performClick();
        // Waiting on both conditions covers the request reaching the backend and the reply being
        // handled on the main thread, where the quit container becomes visible.
        await(() -> applets.addedTo("conv-1").contains(APP) && screen.findViewById(R.id.quit_applets_container).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.quit_applets).performClick();
        await(() -> applets.addedTo("conv-1").isEmpty() && screen.findViewById(R.id.add_applets_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void miniProgramPageLoadsAndItsBridgeAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnterMiniProgramActivity2.startWithApplet(host, conversation(), applet(), EnterMiniProgramActivity2.FROM_WALLET);
        // The activity is only created and started, not resumed, so the storage prompt can be
        // answered before the rest of the lifecycle runs.
        ActivityController<EnterMiniProgramActivity2> started = Robolectric.buildActivity(EnterMiniProgramActivity2.class, shadowOf(host).getNextStartedActivity()).create().start();
        EnterMiniProgramActivity2 screen = started.get();
        X5WebView web = screen.findViewById(R.id.webView);
        // the page asks for storage (where it keeps its files); the user allows it at the prompt and the page loads
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        ShadowActivity.PermissionsRequest prompt = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, prompt.requestedPermissions[0]);
        shadowOf(app).grantPermissions(prompt.requestedPermissions);
        // Granting the permission in the shadow does not notify the activity, so the result
        // callback is called directly with the prompt's own request code; the assertion after it
        // shows this callback is what loads the page.
        screen.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(backend.absolute("/index.html"), shadowOf(web).getLastLoadedUrl());
        started.postCreate(null).resume().visible();
        // This is the object the activity registered on the web view under JsBridge.JS_ELEMENT, so
        // calling it directly acts as the page calling it from JavaScript.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.JS_ELEMENT);

        // Each payload carries a handleId, and the reply is a
        // javascript:sc.webkitNotification(...) call whose JSON repeats that id; this is how the
        // later assertions tie each answer to its request.
        bridge.modifyNavbarStyle("{\"handleId\":\"h1\",\"data\":{\"isHidden\":true}}");
        // Draining the main looper runs whatever the bridge posted there before the navbar's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.llControlls).getVisibility());

        // A join without an invite is refused with the page's error code.
        bridge.joinGroup("{\"handleId\":\"h2\",\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:sc.webkitNotification(") && answer.contains("\"handleId\":\"h2\"") && answer.contains("\"secretErrorCode\":-1006"));

        // A refund the wallet refuses (no passcode) is answered as failed.
        bridge.refound("{\"handleId\":\"h3\",\"data\":{\"coin\":\"SIE\"}}");
        // This answer depends on a backend call, so it is polled with await; a single looper
        // drain, as used for the join, would not be enough.
        await(() -> shadowOf(web).getLastLoadedUrl().contains("\"handleId\":\"h3\"") && shadowOf(web).getLastLoadedUrl().contains("\"secretErrorCode\":-1003"));
    }

    @Test
    public void appletOpenedFromItsDetailAsksForAuthorizationThenLoadsItsPage() throws Exception {
        UserUtils.putString(RuntimeEnvironment.getApplication(), null, "userId", "alice");
        // Storage is granted up front, so the mini-program does not stop at the permission prompt
        // and only the authorization step stands before the page load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppletsDetailActivity.class);
        intent.putExtra(ConversationInfo.class.getSimpleName(), conversation());
        intent.putExtra(DiscoverAppletsModel.class.getSimpleName(), (Parcelable) applet());
        AppletsDetailActivity detail = Robolectric.buildActivity(AppletsDetailActivity.class, intent).setup().get();
        TestBackend.forgetLastTap();
        detail.findViewById(R.id.enter_applets).performClick();
        // The Intent that the detail screen started on the enter click is built into the
        // mini-program activity, which this time goes through full setup.
        EnterMiniProgramActivity2 screen = Robolectric.buildActivity(EnterMiniProgramActivity2.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        View authorize = screen.findViewById(R.id.authorize_layout);
        await(() -> authorize.getVisibility() == View.VISIBLE);
        authorize.findViewById(R.id.tv_allow).performClick();
        X5WebView web = screen.findViewById(R.id.webView);
        await(() -> backend.absolute("/index.html").equals(shadowOf(web).getLastLoadedUrl()));
    }

    /**
     * Bare FragmentActivity that implements all three listener interfaces, so any of the login and
     * update fragments can report to it; loggedIn and outcome record which callback fired.
     */
    public static class LoginHost extends FragmentActivity implements H5AuthLoginFragment.H5AuthListener,
            AuthLoginFragment.AuthLoginListener, AppUpdateInfoFragment.CloseListener {
        boolean loggedIn;
        /**
         * Set by onLoginConfirmed, onLoginRefused or close; the app-login test resets it to null
         * before each round.
         */
        String outcome;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame gets the mini_program_container id because show() replaces fragments in a
            // container found by that id.
            frame.setId(R.id.mini_program_container);
            setContentView(frame);
        }

        @Override
        public void onAuthClosed() {
        }

        @Override
        public void onLoginSuccess() {
            loggedIn = true;
        }

        @Override
        public void onLoginConfirmed(AuthLoginModel model) {
            outcome = "confirmed";
        }

        @Override
        public void onLoginRefused(AuthLoginModel model) {
            outcome = "refused";
        }

        @Override
        public void onBackRequested(AuthLoginModel model) {
        }

        @Override
        public void close() {
            outcome = "closed";
        }

        /**
         * commitNow applies the transaction before returning, so the fragment's views can be found
         * right after show; replace drops any fragment shown before it.
         */
        void show(androidx.fragment.app.Fragment fragment) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mini_program_container, fragment).commitNow();
        }
    }

    @Test
    public void webLoginConfirmationIsAcceptedForTheUser() throws Exception {
        // The code comes from the backend's login routes, so acceptedBy can later be checked for
        // this exact code.
        String code = backend.routes(LoginRoutes.class).requestWebLogin(APP);
        H5AuthLoginModel model = new H5AuthLoginModel();
        model.code = code;
        LoginHost host = Robolectric.buildActivity(LoginHost.class).setup().get();
        host.show(H5AuthLoginFragment.newInstance(model));
        // The confirm click waits until the applet's name is bound, which shows the login info for
        // the code has been fetched and displayed.
        await(() -> "投票".equals(((TextView) host.findViewById(R.id.tvAuthName)).getText().toString()));

        host.findViewById(R.id.tvAuthLogin).performClick();
        await(() -> host.loggedIn);
        assertTrue(backend.routes(LoginRoutes.class).acceptedBy(code) != null);
    }

    @Test
    public void appLoginIsConfirmedOnlyWithTheKeyTheAppGot() throws Exception {
        String key = backend.routes(LoginRoutes.class).requestAppLogin(APP);
        LoginHost host = Robolectric.buildActivity(LoginHost.class).setup().get();
        // The wrong key runs first and the key returned by requestAppLogin second, both in the
        // same host; show() replaces the previous round's fragment.
        for (String k : new String[] {"wrong-key", key}) {
            // Clearing outcome keeps the first round's "refused" from satisfying the second
            // round's wait.
            host.outcome = null;
            host.show(AuthLoginFragment.newInstance(new AuthLoginModel(APP, k, "com.example.vote")));
            await(() -> ((TextView) host.findViewById(R.id.tvAuthAskPermission)).getText().toString().contains("投票"));
            host.findViewById(R.id.tvAuthLogin).performClick();
            await(() -> host.outcome != null);
            // For "wrong-key" the expected outcome is "refused"; for the key the backend returned
            // it is "confirmed".
            assertEquals(k.equals(key) ? "confirmed" : "refused", host.outcome);
        }
        assertTrue(backend.routes(LoginRoutes.class).acceptedBy(key) != null);
    }

    @Test
    public void updateNotesShowTheVersionAndClose() {
        LoginHost host = Robolectric.buildActivity(LoginHost.class).setup().get();
        // No await is used here: the version text and the close callback are checked right away,
        // as this test makes no backend call.
        host.show(AppUpdateInfoFragment.newInstance("2.3.0"));
        assertTrue(((TextView) host.findViewById(R.id.tvUpdateInfoTitle)).getText().toString().contains("2.3.0"));
        host.findViewById(R.id.tvCloseAppUpdateInfo).performClick();
        assertEquals("closed", host.outcome);
    }
}
