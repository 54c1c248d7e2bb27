package com.zalnonex.common.listener;

import com.zalnonex.common.model.SearchUserInfo;
import com.cydelor.model.UserData;

/**
 * One callback per selection source: search entry, stored user, or raw contact details.
 */
public interface SearchResultListener {
    void onSearchUserSelected(SearchUserInfo searchUserInfo);

    void onUserDataSelected(UserData userData);

    void onDetailsSelected(String userName, String phone, String email);

    /** Whether several results may be picked at once. */
    boolean allowMultiSelect();
}
