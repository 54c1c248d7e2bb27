/*
 * Lists the users handed in as a serialized ArrayList under "mOratorData", one row per user
 * showing the name. A missing list shows as empty. Tapping a row calls onUserPicked on the host
 * activity, which must be a GroupUserSearchAddActivity or the cast throws ClassCastException.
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

import com.cydelor.zclient.R;
import com.zalnonex.common.acts.GroupUserSearchAddActivity;
import com.zalnonex.common.model.SearchUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a group search found (GroupUserSearchAddFragmentFactory's "mOratorData"), one row each
 * by name; a tap hands the user to the search screen.
 */
public class GroupUserSearchAddFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast directly and
        // returned as the fragment's view.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_group_user_search_add, container, false);
        // The cast is unchecked: the elements are only treated as SearchUserInfo when bind reads
        // them, and a missing key gives null, which becomes an empty list below.
        @SuppressWarnings("unchecked")
        List<SearchUserInfo> users = (ArrayList<SearchUserInfo>) requireArguments().getSerializable("mOratorData");
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new UsersAdapter(users == null ? new ArrayList<SearchUserInfo>() : users));
        return list;
    }

    private final class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SearchUserInfo> users;

        UsersAdapter(List<SearchUserInfo> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the name
            // view is looked up again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_user_name, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The user is captured per bind, so a recycled row's click listener is replaced and
            // always hands on the user it currently shows.
            final SearchUserInfo user = users.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvUserName)).setText(user.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GroupUserSearchAddActivity) requireActivity()).onUserPicked(user);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is fixed at construction and never changes in this class, so the count
            // never changes either.
            return users.size();
        }
    }
}
