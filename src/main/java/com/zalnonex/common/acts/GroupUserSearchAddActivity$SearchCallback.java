/*
 * Handles responses to the user search for the group add screen. Every response first closes the
 * progress dialog, and a failure shows an error toast for its code. A list response is filtered
 * through the per-index step, and then either an empty-data toast is shown or the search-add
 * fragment is swapped in with the users that were kept.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.fragment.GroupUserSearchAddFragmentFactory;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.SearchUserInfo;
import com.zalnonex.common.utils.ToastUtils;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import scala.Predef$;
import scala.runtime.RichInt$;

public final class GroupUserSearchAddActivity$SearchCallback extends HttpCallback<SearchUserInfo> {
    private final GroupUserSearchAddActivity activity;

    public GroupUserSearchAddActivity getActivity() {
        return this.activity;
    }

    public GroupUserSearchAddActivity$SearchCallback(GroupUserSearchAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String failure) {
        getActivity().dismissProgressDialog();
        ToastUtils.showErrorToast(getActivity(), code);
    }

    @Override
    public void onSuccess(SearchUserInfo source, String successMsg) {
        getActivity().dismissProgressDialog();
    }

    @Override
    public void onSuccessList(List<SearchUserInfo> source, String successMsg) {
        getActivity().dismissProgressDialog();
        // A null list counts as empty, so the loop runs zero times and the empty-data toast
        // appears.
        int size = source == null ? 0 : source.size();
        String selfId = UserUtils.getUserId(getActivity());
        ArrayList<SearchUserInfo> users = new ArrayList();
        RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), size).foreach(new GroupUserSearchAddActivity$SearchCallback$1(this, source, selfId, users));
        if (users.isEmpty()) {
            ToastUtils.showToast(getActivity(), R.string.toast_circle_empty_data);
        } else {
            // commitAllowingStateLoss lets the replace go through even when the response arrives
            // after the activity has saved its state.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.group_search_add_container, GroupUserSearchAddFragmentFactory.instance.newInstance(users), GroupUserSearchAddFragmentFactory.instance.getFragmentSimpleName()).commitAllowingStateLoss();
        }
    }
}
