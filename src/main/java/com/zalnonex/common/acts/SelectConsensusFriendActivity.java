/*
 * Builds a user picker on the active account's signals and returns the tapped user to the caller.
 * The active ServiceContext signal feeds both a SearchController, whose results drive the adapter,
 * and a signal of the account's own user that is also handed to the adapter. Each edit of the
 * search box publishes the whole text into the controller's filter. A tap reads the user at that
 * adapter position and finishes with it as the result.
 */
package com.zalnonex.common.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.cydelor.zclient.ContextInjectors;
import com.cydelor.model.UserData;
import com.cydelor.model.package_;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.search.SearchController;
import com.cydelor.zclient.usersearch.views.SearchEditText;
import com.zalnonex.common.adapter.SelectConsensusFriendAdapter;

import scala.Option;
import scala.runtime.AbstractFunction1;

/**
 * Picks one of the account's users (the consensus partner, or the master account to bind): the
 * users the account knows, less itself and the users the pickers hide, narrowed by the name typed
 * in the search box. The picked user goes back as the extras "userId" and "userName".
 */
public class SelectConsensusFriendActivity extends BaseActivity {

    /** The "type" extra when the master account to bind is picked. */
    private static final int BIND_MASTER_TYPE = 1;

    /**
     * Created in onCreate from the active-account signal; its filter is what the search box writes
     * to.
     */
    private SearchController searchController;
    private SelectConsensusFriendAdapter adapter;
    private SearchEditText searchBox;

    /**
     * Lets callers pass the bind-master value as the "type" extra without repeating the number.
     */
    public static int getBindMasterType() {
        return BIND_MASTER_TYPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_consensus_friend);
        searchBox = findViewById(R.id.et_search_friend);
        // Styles the search box with the SecretBlue colour, which is resolved to an int here.
        new SelectConsensusFriendActivity$$anonfun$com$jsy$common$acts$SelectConsensusFriendActivity$$searchBox$1(this, searchBox).apply$mcVI$sp(ContextCompat.getColor(this, R.color.SecretBlue));
        ListView list = findViewById(R.id.lv_consensus_friend);
        // collect keeps only the values the given partial function accepts, so downstream signals
        // see the active account's context and nothing else.
        Signal<ServiceContext> active = ZMessagingGlobals.INSTANCE.accountsService().activeContext().collect(new ContextInjectors.Defined<ServiceContext>());
        searchController = new SearchController(active);
        // flatMap re-runs the lookup when the active account changes, and the storage future
        // becomes a signal holding the self user once it completes.
        Signal<Option<UserData>> self = active.flatMap(new AbstractFunction1<ServiceContext, Signal<Option<UserData>>>() {
            @Override
            public Signal<Option<UserData>> apply(ServiceContext zms) {
                return Signal$.MODULE$.future(zms.usersStorage().get(zms.getSelfUserId()));
            }
        });
        // Gets the self user and the search results, presumably to leave the self user out of the
        // list.
        adapter = new SelectConsensusFriendAdapter(self, searchController.searchUserOrServices(), this);
        list.setAdapter(adapter);
        // The adapter's item at the tapped position is the picked user.
        list.setOnItemClickListener((parent, view, position, id) -> pick(adapter.getItem(position)));
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full current text is published on every edit, so the controller always
                // searches for what the box shows now, including "" after clearing.
                searchController.filter.publish(s.toString());
            }
        });
    }

    private static String nameOf(UserData user) {
        // The user's Name value turned into plain text for the "userName" extra.
        return package_.Name$.MODULE$.toNameString(user.name());
    }

    private void pick(UserData user) {
        Intent data = new Intent();
        data.putExtra("userId", user.id().str());
        data.putExtra("userName", nameOf(user));
        // The id's string form and the name go back with RESULT_OK, and the screen closes at once.
        setResult(RESULT_OK, data);
        finish();
    }
}
