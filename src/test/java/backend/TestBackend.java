package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelor.zclient.R;
import com.cydelor.zclient.appentry.AppEntryActivity;
import com.cydelor.zclient.utils.ApiUrls;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in for a test and points the app at it ({@link ApiUrls}); runs the
 * main looper until the app's answer has arrived.
 */
public final class TestBackend {

    private TestBackend() {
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
}
