/*
 * Lists found users by display name and reports the tapped one to the listener. The constructor
 * subscribes to the current-user signal, passing this adapter to the functions that handle it.
 * Through the public accessors those functions can read searchState and store currentUser and
 * users. setUsers alone does not redraw; updateItems must follow it so the rows match the stored
 * Seq.
 */
package com.cydelor.zclient.pages.main.circle.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.UserData;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.search.SearchController;

import scala.Option;
import scala.collection.Seq;
import scala.collection.Seq$;

/**
 * The users a search found, one row each; tapping a row hands that user to the listener. The list
 * follows every (current user, search state) pair.
 */
public class SelectUserToJoinCommunityAdapter extends RecyclerView.Adapter<SelectUserToJoinCommunityAdapter.ViewHolder> {
    /** Told which user was picked. */
    public interface Listener {
        void onUserClicked(UserData user);
    }

    private final Signal<SearchController.SearchState> searchState;
    private final Listener listener;
    /**
     * Both start empty, so the list shows no rows until the subscription stores users.
     */
    private Option<UserData> currentUser = Option.empty();
    private Seq<UserData> users = (Seq<UserData>) Seq$.MODULE$.empty();

    public SelectUserToJoinCommunityAdapter(Signal<Option<UserData>> currentUser, Signal<SearchController.SearchState> searchState,
                                            Listener listener, EventContext eventContext) {
        this.searchState = searchState;
        this.listener = listener;
        // The subscription is registered with eventContext; the adapter keeps no handle to it.
        currentUser.flatMap(new SelectUserToJoinCommunityAdapter$$anonfun$1(this))
                .onUi(new SelectUserToJoinCommunityAdapter$$anonfun$2(this), eventContext);
    }

    /**
     * A fixed tag, the same for every instance.
     */
    public String logTag() {
        return "SelectUserToJoinCommunityAdapter";
    }

    /**
     * The adapter keeps this signal only to hand it out and does not subscribe to it in its own
     * code.
     */
    public Signal<SearchController.SearchState> searchState() {
        return searchState;
    }

    public Option<UserData> currentUser() {
        return currentUser;
    }

    public void setCurrentUser(Option<UserData> currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Replaces the rows' source without notifying; call updateItems afterwards.
     */
    public void setUsers(Seq<UserData> users) {
        this.users = users;
    }

    public void updateItems() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_user_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount is users.size(), so position stays within 0 to size - 1 of the Seq.
        final UserData user = users.apply(position);
        holder.name.setText(user.getDisplayNameForJava());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is captured at bind time, so the tap reports the row as it was last
                // bound.
                listener.onUserClicked(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvUserName);
        }
    }
}
