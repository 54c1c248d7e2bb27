/*
 * Shows users with a check box each and keeps a set of the checked ones. The search-state signal
 * goes to a helper that is given this adapter and can replace the rows through setUsers. Tapping a
 * row flips that user in the set, redraws the rows and passes the set to the listener.
 */
package com.zalnonex.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.UserData;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.R;
import com.cydelor.zclient.search.SearchController;

import java.util.LinkedHashSet;
import java.util.Set;

import scala.collection.Seq;
import scala.collection.Seq$;

/**
 * The users a group link can be sent to: the account's users as the search finds them (blocked and
 * hidden ones left out), each row checked or not; the checked ones stay checked across searches.
 */
public class SelectUserShareGroupAdapter extends RecyclerView.Adapter<SelectUserShareGroupAdapter.UserViewHolder> {
    private Seq<UserData> users = (Seq<UserData>) Seq$.MODULE$.empty();
    /**
     * The set is insertion-ordered, so it lists users in the order they were checked. Membership
     * relies on UserData equality, so an equal user found by a later search shows as checked.
     */
    private final Set<UserData> selectedUsers = new LinkedHashSet<>();
    private final SelectionListener listener;

    public SelectUserShareGroupAdapter(Signal<SearchController.SearchUserListState> searchState, SelectionListener listener, EventContext eventContext) {
        this.listener = listener;
        searchState.onUi(new SelectUserShareGroupAdapter$$anonfun$2(this), eventContext);
    }

    /**
     * Does not redraw; the rows keep their old content until the adapter is notified.
     */
    public void setUsers(Seq<UserData> users) {
        this.users = users;
    }

    public Set<UserData> getSelectedUsers() {
        // Returns the live set itself, so callers see later taps, and any change they make to it
        // alters the checks.
        return selectedUsers;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_user_share_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        final UserData user = users.apply(position);
        holder.name.setText(user.getDisplayNameForJava());
        holder.check.setChecked(selectedUsers.contains(user));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the user was not checked, so one call both unchecks a
                // user and shows when to check instead. For example, tapping an unchecked user
                // adds them, and tapping again removes them.
                if (!selectedUsers.remove(user)) {
                    selectedUsers.add(user);
                }
                // Redraws every row, which also refreshes this row's check box from the set.
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener receives the same live set, not a snapshot of it.
                    listener.onSelectionChanged(selectedUsers);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /** Told the users checked after each tap. */
    public interface SelectionListener {
        void onSelectionChanged(Set<UserData> selectedUsers);
    }

    static final class UserViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox check;

        UserViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_share_user_name);
            check = itemView.findViewById(R.id.cb_share_user);
        }
    }
}
