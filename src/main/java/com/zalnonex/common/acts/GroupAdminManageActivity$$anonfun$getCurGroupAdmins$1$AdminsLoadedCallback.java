/*
 * Callback that mirrors a loaded set of users into GroupAdminManageActivity's admin list. On load
 * it replaces the list contents with the users and refreshes the adapter; with no users it empties
 * the list and refreshes. It reaches the activity through the enclosing function object passed to
 * the constructor, which must not be null.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.AdminsCallback;
import com.cydelor.model.UserData;

import scala.collection.IndexedSeq;
import scala.collection.JavaConversions$;

public final class GroupAdminManageActivity$$anonfun$getCurGroupAdmins$1$AdminsLoadedCallback implements AdminsCallback {
    private final GroupAdminManageActivity$$anonfun$getCurGroupAdmins$1 $outer;

    @Override
    public void onUsersLoaded(IndexedSeq<UserData> users) {
        // Clearing first means repeated callbacks leave only the latest users rather than an
        // accumulation.
        $outer.getActivity().getAdminList().clear();
        $outer.getActivity().getAdminList().addAll(JavaConversions$.MODULE$.seqAsJavaList(users));
        $outer.getActivity().getAdminAdapter().notifyDataSetChanged();
    }

    public GroupAdminManageActivity$$anonfun$getCurGroupAdmins$1$AdminsLoadedCallback(GroupAdminManageActivity$$anonfun$getCurGroupAdmins$1 $outer) {
        if ($outer == null) {
            throw new NullPointerException();
        }
        this.$outer = $outer;
    }

    @Override
    public void onNoUsers() {
        $outer.getActivity().getAdminList().clear();
        $outer.getActivity().getAdminAdapter().notifyDataSetChanged();
    }
}
