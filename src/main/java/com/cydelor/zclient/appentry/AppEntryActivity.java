/*
 * Shows the sign-in form and, on a tap, passes the trimmed name and the password to the accounts
 * service's login. The login's completion runs on the threading execution context, so its result
 * is posted to the UI thread before onSignedIn touches any view. A Right result opens MainActivity
 * and closes this screen. A failed future or a Left shows the reason in the error text and makes
 * the button usable again.
 */
package com.cydelor.zclient.appentry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.UserId;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.MainActivity;
import com.cydelor.zclient.R;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;
import scala.util.Try;

/**
 * The entry screen: signs in to the backend with name and password, then opens the main screen.
 * Started (as a new task) whenever no account is active.
 */
public class AppEntryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_entry);
        final EditText name = findViewById(R.id.entry_name);
        final EditText password = findViewById(R.id.entry_password);
        final Button signIn = findViewById(R.id.entry_sign_in);
        final TextView error = findViewById(R.id.entry_error);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the login completes, so repeated taps cannot
                // start logins in parallel.
                signIn.setEnabled(false);
                error.setVisibility(View.GONE);
                // Only the name is trimmed; the password is sent exactly as typed, spaces
                // included.
                ZMessagingGlobals.INSTANCE.accountsService().login(name.getText().toString().trim(), password.getText().toString())
                        .onComplete(new AbstractFunction1<Try<Either<ErrorResponse, UserId>>, Object>() {
                            @Override
                            public Object apply(final Try<Either<ErrorResponse, UserId>> result) {
                                // The completion callback runs off the main thread, so the views
                                // are touched only inside this posted Runnable.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onSignedIn(result, signIn, error);
                                    }
                                });
                                return BoxedUnit.UNIT;
                            }
                        }, com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
            }
        });
    }

    private void onSignedIn(Try<Either<ErrorResponse, UserId>> result, Button signIn, TextView error) {
        // The button is enabled again on every outcome, so a failed sign-in can be retried; on
        // success the screen closes anyway.
        signIn.setEnabled(true);
        if (result.isSuccess() && result.get().isRight()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // A failed future gives the exception's message, and String.valueOf turns a null message
        // into "null". Otherwise the result is a Left, and its ErrorResponse message is shown.
        String reason = result.isFailure() ? String.valueOf(result.failed().get().getMessage()) : result.get().left().get().message();
        error.setText(getString(R.string.chat_sign_in_failed, reason));
        error.setVisibility(View.VISIBLE);
    }
}
