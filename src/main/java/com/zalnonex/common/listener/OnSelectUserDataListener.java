/*
 * Receives a chosen user in one of three forms: a UserData, a SearchUserInfo, or separate id, name
 * and handle strings.
 */
package com.zalnonex.common.listener;

import com.zalnonex.common.model.SearchUserInfo;
import com.cydelor.model.UserData;

public interface OnSelectUserDataListener {
    void onNormalData(UserData data);

    void onSelectData(SearchUserInfo data);

    void onThousandsData(String id, String name,String handle);
}
