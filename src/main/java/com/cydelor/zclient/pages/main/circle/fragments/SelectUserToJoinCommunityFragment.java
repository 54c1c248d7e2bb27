/*
 * Screen for adding another user to a community. The fragment builds a search over the active
 * account's users and shows the results in the adapter. Each text change is published to the
 * search filter. Tapping a user sends a join request with join_type 1 for the community passed to
 * newInstance, and a success closes the host activity.
 */
package com.cydelor.zclient.pages.main.circle.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.zclient.ContextInjectors;
import com.cydelor.model.UserData;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.search.SearchController;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.AddCommunityParam;
import com.zalnonex.common.model.circle.AddCommunityModel;
import com.zalnonex.common.model.circle.CommunityDetailModel;

import scala.Option;
import scala.runtime.AbstractFunction1;

/**
 * Searches the account's users by name; the user picked joins the community
 * (join_type 1: added by a member, where 0 is the user joining by himself).
 */
public class SelectUserToJoinCommunityFragment extends BaseFragment<Object> implements SelectUserToJoinCommunityAdapter.Listener {
    /**
     * Key of the serialized community in the arguments; onUserClicked reads it back, so the
     * fragment must be created through newInstance.
     */
    private static final String ARG_COMMUNITY = "community";

    private SearchController searchController;

    /** The four leading arguments are the caller's display options; this screen has none of them. */
    public static SelectUserToJoinCommunityFragment newInstance(boolean a, boolean b, Object c, boolean d, CommunityDetailModel community) {
        SelectUserToJoinCommunityFragment fragment = new SelectUserToJoinCommunityFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_COMMUNITY, community);
        fragment.setArguments(args);
        return fragment;
    }

    public static String fragmentTag() {
        return "SelectUserToJoinCommunityFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_user_to_join_community, container, false);
        // Keeps only the active contexts that are defined, so the search and the self-user lookup
        // below always get a ServiceContext.
        final Signal<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().collect(new ContextInjectors.Defined<ServiceContext>());
        searchController = new SearchController(zms);
        Signal<Option<UserData>> self = zms.flatMap(new AbstractFunction1<ServiceContext, Signal<Option<UserData>>>() {
            @Override
            public Signal<Option<UserData>> apply(ServiceContext z) {
                // The self user's storage lookup is a future, turned into a signal for the
                // adapter's current user.
                return Signal$.MODULE$.future(z.usersStorage().get(z.getSelfUserId()));
            }
        });
        RecyclerView list = view.findViewById(R.id.rv_select_user);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The host activity is cast to EventContext, so this fragment needs an activity that is
        // one; the search result signal is passed untyped.
        list.setAdapter(new SelectUserToJoinCommunityAdapter(self, (Signal) searchController.searchUserOrServices(), this, (EventContext) getActivity()));
        EditText search = view.findViewById(R.id.et_select_user_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, publishes the whole text as the new
                // filter.
                searchController.filter.publish(s.toString());
            }
        });
        return view;
    }

    @Override
    public void onUserClicked(UserData user) {
        // The community comes from the arguments on each tap, not from a field.
        CommunityDetailModel community = (CommunityDetailModel) getArguments().getSerializable(ARG_COMMUNITY);
        AddCommunityParam param = new AddCommunityParam();
        // Join type 1 marks the user as added by a member; the user is sent by the id's string
        // form.
        param.setCommunityId(community.getCommunityinfo().getId()).setJoinType(1).setUid(user.id().str());
        // The progress dialog shown here is dismissed only in onComplete, and only while the
        // fragment is attached.
        showProgressDialog();
        CircleApi.getInstance().joinCommunity(param, requestTag, new HttpCallback<AddCommunityModel>() {
            @Override
            public void onSuccess(AddCommunityModel model, String json) {
                if (getActivity() != null) {
                    // Success closes the whole host activity rather than only this fragment;
                    // without an activity nothing happens.
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The server's message is shown only while the fragment is attached, since the
                // answer can arrive after it left.
                if (isAdded()) {
                    showToast(message);
                }
            }

            @Override
            public void onComplete() {
                if (isAdded()) {
                    dismissProgressDialog();
                }
            }
        });
    }
}
