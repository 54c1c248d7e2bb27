package com.cydelor.zclient.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import scala.Option;

/**
 * A text showing a user's name: given a user id, the user is looked up in the active account's user
 * store; an unknown user shows no name.
 */
public class UserNameTextView extends TypefaceTextView {

    private static final String TAG = "UserNameTextView";

    public UserNameTextView(Context context) {
        super(context);
    }

    public UserNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showUserName(UserId userId) {
        String name = null;
        Option<Option<ServiceContext>> current = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue(TAG);
        if (userId != null && current.isDefined() && current.get().isDefined()) {
            Option<UserData> found = current.get().get().usersStorage().getNow(userId);
            if (found.isDefined()) {
                name = found.get().getDisplayNameForJava();
            }
        }
        setText(name == null ? "" : name);
    }
}
