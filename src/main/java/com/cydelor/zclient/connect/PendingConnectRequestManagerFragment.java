/*
 * newInstance stores the user id as its string and the requester by its name() in the arguments,
 * so a recreated fragment gets them back. Once the view exists, the page shows the pending text
 * with the user's display name from the active account's users storage. If no account is active or
 * the user is not stored, the raw id string is shown instead.
 */
package com.cydelor.zclient.connect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.R;
import com.cydelor.zclient.participants.UserRequester;

import scala.Option;

/**
 * The page of a conversation that waits for the other user to accept the signed-in user's
 * connection request: who was asked, and that the request is still open.
 */
public class PendingConnectRequestManagerFragment extends Fragment {
    private static final String ARG_USER_ID = "ARG_USER_ID";
    private static final String ARG_USER_REQUESTER = "ARG_USER_REQUESTER";

    public static PendingConnectRequestManagerFragment newInstance(UserId userId, UserRequester userRequester) {
        PendingConnectRequestManagerFragment fragment = new PendingConnectRequestManagerFragment();
        Bundle args = new Bundle();
        // userId must not be null; its str() is what onViewCreated turns back into a UserId.
        args.putString(ARG_USER_ID, userId.str());
        args.putString(ARG_USER_REQUESTER, userRequester.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pending_connect_request, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        String userId = requireArguments().getString(ARG_USER_ID);
        String name = userId;
        // The outer get takes the signal's value as it is now. The inner Option is empty when no
        // account is active, and the id itself is then shown.
        Option<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("PendingConnectRequestManagerFragment").get();
        if (zms.isDefined()) {
            Option<UserData> user = zms.get().usersStorage().getNow(new UserId(userId));
            if (user.isDefined()) {
                // A stored user replaces the id with its display name; otherwise name keeps the id
                // string.
                name = user.get().getDisplayNameForJava();
            }
        }
        ((TextView) view.findViewById(R.id.pending_connect_text)).setText(getString(R.string.pager_pending_connect, name));
    }
}
