package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelor.zclient.R;
import com.cydelor.zclient.appentry.AppEntryActivity;
import com.cydelor.zclient.utils.ApiUrls;
import com.cydelor.model.ConvId;
import com.cydelor.service.AccountsService;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.MainActivity;
import com.cydelor.zclient.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

/**
 * Starts the backend stand-in for a test and points the app at it ({@link ApiUrls}); runs the
 * main looper until the app's answer has arrived.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * Stops the backend once the app's work of the test has ended (no thread at work, the main looper run):
     * work still running after a test reached the next test's sandbox while it was being set up.
     */
    public static void stop(Backend backend) {
        long end = System.currentTimeMillis() + 5_000;
        while (busyPool() != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        backend.stop();
        forgetBusSubscribers();
    }

    /**
     * The activities a test leaves open are never destroyed, so they stay on the app's event bus: the next test's
     * posts (e.g. a wallet screen's message for the open chat) would reach them and their databases first.
     */
    private static void forgetBusSubscribers() {
        try {
            java.lang.reflect.Field subscribers = com.zalnonex.common.utils.rxbus2.RxBus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            synchronized (com.zalnonex.common.utils.rxbus2.RxBus.getInstance()) {
                ((Map<?, ?>) subscribers.get(com.zalnonex.common.utils.rxbus2.RxBus.getInstance())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A thread of an executor (the app's, AsyncTask's, OkHttp's, ...) or a HandlerThread running a task, not waiting
     * (as OkHttp's connection pool cleaner does) and not a websocket's reader waiting for a message; null if none.
     */
    public static String busyPool() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            boolean worker = false, waiting = false, socketReader = false, delivering = false;
            for (StackTraceElement f : e.getValue()) {
                String m = f.getClassName() + "." + f.getMethodName();
                // a HandlerThread's looper (the room's worker, which takes the room socket's answers on) runs a message
                worker |= m.equals("android.os.Looper.loop");
                waiting |= m.equals("android.os.MessageQueue.next");
                worker |= m.equals("java.util.concurrent.ThreadPoolExecutor.runWorker");
                waiting |= m.equals("java.util.concurrent.ThreadPoolExecutor.getTask");
                socketReader |= m.endsWith("RealWebSocket.loopReader");
                // a websocket's reader is at work while it hands a message (the room socket's answer or push) to the app
                delivering |= m.endsWith("RealWebSocket.onReadMessage");
            }
            Thread.State state = e.getKey().getState();
            boolean running = state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED;
            if (worker && !waiting && (!socketReader || delivering) && running && e.getKey() != Thread.currentThread()) {
                return e.getKey().getName();
            }
        }
        return null;
    }

    /** A new backend on a free 127.0.0.1 port, which the app's base URL now names. */
    public static Backend start() throws Exception {
        Backend backend = Backend.start();
        System.setProperty(ApiUrls.PROPERTY, backend.url());
        return backend;
    }

    /** Runs the main looper until the condition holds (the callback has run), for up to 30 s (the machine may be busy). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend stand-in within 30 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Signs in through the entry screen as the app's user does; answers the entry screen once it has closed. */
    public static AppEntryActivity signIn(String name, String password) throws InterruptedException {
        AppEntryActivity entry = Robolectric.buildActivity(AppEntryActivity.class).setup().get();
        ((EditText) entry.findViewById(R.id.entry_name)).setText(name);
        ((EditText) entry.findViewById(R.id.entry_password)).setText(password);
        entry.findViewById(R.id.entry_sign_in).performClick();
        await(entry::isFinishing);
        return entry;
    }

    /** The text view under the view that shows the text, if any. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs the user in to the app's accounts without the entry screen; answers the account's services, now the active ones. */
    public static ServiceContext logIn(String name, String password) throws Exception {
        AccountsService accounts = ZMessagingGlobals.INSTANCE.accountsService();
        assertTrue(Await.result(accounts.login(name, password), Duration.create(10, "s")).isRight());
        return accounts.activeContext().currentValue("test").get().get();
    }

    /** {@link #logIn}, then the account's sync with the backend (its conversations and what is new) has run. */
    public static ServiceContext logInAndSync(String name, String password) throws Exception {
        ServiceContext zms = logIn(name, password);
        Await.result(zms.sync(), Duration.create(20, "s"));
        return zms;
    }

    /** Signs in through the entry screen, then opens the main screen as the launcher does. */
    public static ActivityController<MainActivity> openMain(String name, String password) throws InterruptedException {
        signIn(name, password);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Signs in and opens the main screen, then the conversation's chat screen from there. */
    public static ActivityController<ConversationActivity> openChat(String name, String password, String conv) throws InterruptedException {
        MainActivity main = openMain(name, password).get();
        return Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.newIntent(main, new ConvId(conv))).setup();
    }

    /** Saves the user's id and an access token from the backend where the app's HTTP APIs read them (as AccountsService.setAccount does). */
    public static void saveSignIn(Backend backend, String userId) {
        UserUtils.putString(RuntimeEnvironment.getApplication(), null, "userId", userId);
        UserUtils.putString(RuntimeEnvironment.getApplication(), null, "token", backend.signIn(userId));
    }

    /** The tap guard (ClickUtils) keeps the last tap's time across tests, whose clocks start anew: no last tap. */
    public static void forgetLastTap() {
        try {
            java.lang.reflect.Field last = com.zalnonex.common.utils.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
