/*
 * Lists users by display name in plain list rows. The constructor feeds the current-user signal
 * into helper functions that are given this adapter. Those helpers can read userListState and push
 * results through setCurrentUser, setUsers and refreshList.
 */
package com.zalnonex.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelor.model.UserData;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.search.SearchController;

import scala.Option;
import scala.collection.Seq;
import scala.collection.Seq$;

/**
 * The users a consensus partner (or the master account) is picked from: the search's users less the
 * hidden ones, one name per row. The list follows every (current user, search state) pair.
 */
public class SelectConsensusFriendAdapter extends BaseAdapter {
    private final Signal<SearchController.SearchUserListState> userListState;
    private Option<UserData> currentUser = Option.empty();
    private Seq<UserData> users = (Seq<UserData>) Seq$.MODULE$.empty();

    public SelectConsensusFriendAdapter(Signal<Option<UserData>> currentUser, Signal<SearchController.SearchUserListState> userListState,
                                        EventContext eventContext) {
        this.userListState = userListState;
        currentUser.flatMap(new SelectConsensusFriendAdapter$$anonfun$1(this))
                .onUi(new SelectConsensusFriendAdapter$$anonfun$2(this), eventContext);
    }

    public Signal<SearchController.SearchUserListState> userListState() {
        return userListState;
    }

    /**
     * The setters only store the value and do not redraw the list. Call them first, then
     * refreshList, to show the change.
     */
    public void setCurrentUser(Option<UserData> currentUser) {
        this.currentUser = currentUser;
    }

    public void setUsers(Seq<UserData> users) {
        this.users = users;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserData getItem(int position) {
        return users.apply(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable once the user list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced, so the layout must keep
        // android.R.id.text1.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getDisplayNameForJava());
        return row;
    }
}
