/*
 * Lets the user search for people, select several and send each the same JSON message in their
 * one-to-one conversations. onCreateView feeds the search box's text into SearchController's
 * filter, and the filter's results fill the adapter. The adapter reports each selection change
 * through onSelectionChanged, which drives the send button. sendLink sends the activity's
 * FORWARD_JSON extra as it is, or else a text message built from the share_url argument, through
 * ConversationSharer. On the UI thread it then closes the screen on success or shows an error
 * toast.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.zclient.ContextInjectors;
import com.cydelor.model.ConvId;
import com.cydelor.model.UserData;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.threading.Threading;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.search.SearchController;
import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.adapter.SelectUserShareGroupAdapter;
import com.zalnonex.common.utils.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Set;

import scala.Option;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Try;

/**
 * Picks users by name and sends them the group's link (the share_url argument) as a text message
 * (the app's text messages go as JSON: msgType text),
 * each in the one-to-one conversation with them; the screen closes once it is sent.
 */
public class SelectUserShareGroupFragment extends BaseFragment<Object> implements SelectUserShareGroupAdapter.SelectionListener {
    /** The activity's extra holding a message's JSON that is sent on as it is, in place of the link. */
    public static final String FORWARD_JSON = "forward_json";
    /**
     * Created in onCreateView; onSelectionChanged and sendLink rely on them being set.
     */
    private SearchController searchController;
    private SelectUserShareGroupAdapter adapter;
    private TextView sendButton;

    public static SelectUserShareGroupFragment newInstance(String shareUrl) {
        return SelectUserShareGroupFragmentFactory.instance.newInstance(shareUrl);
    }

    public static String fragmentTag() {
        return SelectUserShareGroupFragmentFactory.instance.getFragmentName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_user_share_group, container, false);
        Signal<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().collect(new ContextInjectors.Defined<ServiceContext>());
        searchController = new SearchController(zms);
        // The host activity is cast to EventContext, so any other host throws ClassCastException
        // here; the adapter follows the controller's user-or-service results.
        adapter = new SelectUserShareGroupAdapter(searchController.searchUserOrServices(), this, (EventContext) getActivity());
        RecyclerView list = view.findViewById(R.id.rv_share_group_users);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        EditText search = view.findViewById(R.id.et_share_group_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit publishes the whole current text as the filter, so the results follow
                // each keystroke.
                searchController.filter.publish(s.toString());
            }
        });
        sendButton = view.findViewById(R.id.tv_share_group_send);
        // Disabled until the adapter reports at least one selected user.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLink();
            }
        });
        return view;
    }

    @Override
    public void onSelectionChanged(Set<UserData> selectedUsers) {
        // With three users selected, the button is enabled and its label is formatted with "3".
        sendButton.setEnabled(!selectedUsers.isEmpty());
        sendButton.setText(getString(R.string.conversation_share_user_mem, String.valueOf(selectedUsers.size())));
    }

    private void sendLink() {
        // With no arguments bundle the link is null, and only a forwarded message can then be
        // sent.
        String shareUrl = getArguments() == null ? null : getArguments().getString(SelectUserShareGroupFragmentFactory.instance.getShareUrlKey());
        String forward = getActivity().getIntent().getStringExtra(FORWARD_JSON);
        // Returns before the progress dialog when there is neither a link nor a forwarded message,
        // or nobody is selected.
        if ((shareUrl == null && forward == null) || adapter.getSelectedUsers().isEmpty()) {
            return;
        }
        showProgressDialog();
        // The selected set is copied into an ArrayList and turned into a Scala Seq, the form
        // shareJsonToUsers takes.
        Seq<UserData> users = JavaConverters$.MODULE$.collectionAsScalaIterableConverter(new ArrayList<>(adapter.getSelectedUsers())).asScala().toSeq();
        String message = forward;
        try {
            if (message == null) {
                // Built only when nothing is forwarded, and by the check above the link is then
                // non-null: {"msgType":TEXT,"msgData":{"text":link}}.
                message = new JSONObject().put("msgType", JsonUtils2.TextUtils2.TEXT).put("msgData", new JSONObject().put("text", shareUrl)).toString();
            }
        } catch (JSONException e) {
            // put declares JSONException, which these string values do not raise, so it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The completion runs on the UI executor, so the views and toasts below are touched on the
        // main thread.
        ConversationSharer.instance.shareJsonToUsers(users, message, getContext()).onComplete(new AbstractFunction1<Try<Seq<ConvId>>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Try<Seq<ConvId>> sent) {
                // If the fragment was detached before sending finished, nothing is shown and the
                // screen is not closed.
                if (!isAdded()) {
                    return BoxedUnit.UNIT;
                }
                dismissProgressDialog();
                if (sent.isSuccess()) {
                    showToast(R.string.group_share_link_sent);
                    // The screen closes only on success; after a failure it stays open with the
                    // same selection so the user can send again.
                    getActivity().finish();
                } else {
                    showToast(R.string.generic_error_message);
                }
                return BoxedUnit.UNIT;
            }
        }, Threading.INSTANCE.ui());
    }
}
