/*
 * Loads from the server the users this account hides its moments from, and lists those whose names
 * match the search box. allUsers keeps the full server list, and displayedUsers is the subset the
 * adapter reads and that row positions index into. The searchFilter signal carries the search
 * text, and the filtering function subscribed to it, also run again after each load, derives the
 * shown subset from the full one. A tap on a row's remove view goes through changeState with that
 * row's current position.
 */
package com.zalnonex.common.acts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.usersearch.views.SearchEditText;
import com.cydelor.zclient.utils.UserUtils;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.model.circle.MomentNotSeeListResponseModel;

import java.util.ArrayList;
import java.util.List;

import scala.Option;
import scala.Option$;

/**
 * "不让他看": the users this account hides its moments from, narrowed by the name typed in the
 * search box; removing one lets them see the moments again.
 */
public class MomentNotSeeManageActivity extends BaseActivity {

    /**
     * Full server result; it is replaced as a whole on each successful load.
     */
    private final List<MomentNotSeeListResponseModel.UserBean> allUsers = new ArrayList<>();
    /**
     * What the adapter counts and binds; positions from the list refer to this list, not to
     * allUsers.
     */
    private final List<MomentNotSeeListResponseModel.UserBean> displayedUsers = new ArrayList<>();
    /**
     * Current search text, starting empty so every user matches before anything is typed.
     */
    private final SourceSignal<String> searchFilter = Signal$.MODULE$.apply("");
    /**
     * Empty until onCreate finds the search view.
     */
    private Option<SearchEditText> searchEditText = Option$.MODULE$.empty();
    private UsersAdapter adapter;

    public List<MomentNotSeeListResponseModel.UserBean> allUsers() {
        return allUsers;
    }

    public List<MomentNotSeeListResponseModel.UserBean> displayedUsers() {
        return displayedUsers;
    }

    public SourceSignal<String> searchFilter() {
        return searchFilter;
    }

    public Option<SearchEditText> searchEditText() {
        return searchEditText;
    }

    public RecyclerView.Adapter<?> adapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_not_see_manage);
        searchEditText = Option$.MODULE$.apply((SearchEditText) findViewById(R.id.set_moment_not_see_search));
        // The SecretBlue colour is resolved here and passed in as an int.
        new MomentNotSeeManageActivity$$anonfun$onCreate$1(this).apply$mcVI$sp(ContextCompat.getColor(this, R.color.SecretBlue));
        // Runs only if the Option holds the search box.
        searchEditText.foreach(new MomentNotSeeManageActivity$$anonfun$onCreate$2(this));
        RecyclerView list = findViewById(R.id.rv_moment_not_see);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UsersAdapter();
        list.setAdapter(adapter);
        // Every new filter value re-runs the filtering, with this activity given as the
        // subscription's owner.
        searchFilter.onUi(new MomentNotSeeManageActivity$$anonfun$onCreate$4(this), this);
        // Asks for this signed-in user's hidden-from list; requestTag ties the request to this
        // screen.
        CircleApi.getInstance().queryMomentNotSees(UserUtils.getUserId(this), requestTag, new HttpCallback2<MomentNotSeeListResponseModel>() {
            @Override
            public void onSuccess(MomentNotSeeListResponseModel model, String raw) {
                // Cleared first so a repeated load does not double entries; a null model or null
                // list leaves the screen empty.
                allUsers.clear();
                if (model != null && model.notSeeUsers != null) {
                    allUsers.addAll(model.notSeeUsers);
                }
                // Re-applies the current search text, or "" if the signal has none, so text typed
                // before the response arrived still narrows the fresh list.
                new MomentNotSeeManageActivity$$anonfun$onCreate$4(MomentNotSeeManageActivity.this).filterUsers(searchFilter.currentValue(logTag()).isDefined() ? searchFilter.currentValue(logTag()).get() : "");
            }

            @Override
            public void onFailure(int code, String msg) {
                // The lists keep whatever they held before the failed call.
                showToast(R.string.basic_operation_failed);
            }
        });
    }

    /**
     * Name passed when reading searchFilter's current value.
     */
    public String logTag() {
        return "MomentNotSeeManageActivity";
    }

    /** Lets the user at this position of the list see this account's moments again. */
    public void com$jsy$common$acts$MomentNotSeeManageActivity$$changeState(int position) {
        // The index goes into displayedUsers, so with a filter active, position 0 is the first
        // matching user, not the first loaded one.
        new MomentNotSeeManageActivity$$anonfun$com$jsy$common$acts$MomentNotSeeManageActivity$$changeState$1(this, position).changeUserState(displayedUsers.get(position));
    }

    private final class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_not_see_user, parent, false);
            // The base holder class is abstract, hence the empty subclass; rows look their views
            // up on each bind.
            return new RecyclerView.ViewHolder(item) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_not_see_name)).setText(displayedUsers.get(position).nickname);
            // The position is read at click time, not at bind time, so a row that moved after an
            // earlier removal still maps to the user it now shows.
            holder.itemView.findViewById(R.id.tv_not_see_remove).setOnClickListener(v ->
                    com$jsy$common$acts$MomentNotSeeManageActivity$$changeState(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return displayedUsers.size();
        }
    }
}
