package com.zalnonex.secret.sub.swipbackact.interfaces;

import com.zalnonex.secret.sub.swipbackact.callback.FragmentTagProvider;

import java.util.List;

/** A page where the user picks friends: what was picked, for which purpose, and count changes. */
public interface FriendSelectFragment extends FragmentTagProvider {
    /** What the selection is for (the type the page was opened with). */
    int getSelectType();

    String getSelectName();

    List<?> getSelectUserList();

    void setSelectionCountListener(OnSelectionCountListener listener);
}
