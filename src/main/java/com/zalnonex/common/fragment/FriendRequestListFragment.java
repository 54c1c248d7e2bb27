/*
 * Shows an incoming friend request from the user whose id the arguments hold. onViewCreated reads
 * that id, looks up the user's display name in the active account's storage and puts it in the
 * header text. When an account is active, it also fills the list with a FriendRequestListAdapter
 * for that user, bound to viewContext. onDestroyView stops that context, so the adapter's
 * subscriptions last only as long as the view.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.events.BaseEventContext;
import com.zalnonex.common.adapter.FriendRequestListAdapter;
import com.cydelor.zclient.R;

import scala.Option;

/**
 * The page of an incoming connection: the user who asks to be the signed-in user's friend (the
 * user chosen under FriendRequestListFragmentFactory's selected-user key).
 */
public class FriendRequestListFragment extends Fragment {
    /** The list's subscriptions live while the view does. */
    private final BaseEventContext viewContext = new BaseEventContext();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_request_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        String userId = requireArguments().getString(FriendRequestListFragmentFactory.instance.getSelectedUserArgKey());
        // The raw id stays as the header name when no account is active or the user is not found
        // in storage.
        String name = userId;
        Option<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("FriendRequestListFragment").get();
        if (zms.isDefined()) {
            Option<UserData> user = zms.get().usersStorage().getNow(new UserId(userId));
            if (user.isDefined()) {
                name = user.get().getDisplayNameForJava();
            }
            // Without an active account the list gets no layout manager or adapter and shows
            // nothing.
            RecyclerView list = view.findViewById(R.id.friend_request_list);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            // The context is started before the adapter is built on it, so its subscriptions are
            // live from the first bind.
            viewContext.onContextStart();
            list.setAdapter(new FriendRequestListAdapter(zms.get(), new UserId(userId), viewContext));
        }
        ((TextView) view.findViewById(R.id.friend_request_text)).setText(getString(R.string.pager_friend_request, name));
    }

    @Override
    public void onDestroyView() {
        // Stopped before super so the subscriptions end while the view still exists.
        viewContext.onContextStop();
        super.onDestroyView();
    }
}
