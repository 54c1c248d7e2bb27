/*
 * Hosts two child fragments in two containers of its layout. The circle root is added once when
 * the view is created; the communities list is added on showCommunity and removed on
 * closeCommunity. Both are found again by tag rather than through held references, so the same
 * lookups work after the child fragment manager restores them. Back presses go to the communities
 * list first, then to the root.
 */
package com.cydelor.zclient.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cydelor.zclient.BackPressListener;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.main.circle.CircleRootFragment;
import com.cydelor.zclient.pages.main.circle.community.CommunityActionListener;
import com.cydelor.zclient.pages.main.circle.community.CommunityFragment;

/**
 * The main screen's circle tab: holds the circle root (friends and community feeds) and, over it,
 * the joined-communities list that the root opens and that closes itself once one is picked.
 */
public class ConversationListManagerFragment extends Fragment implements CommunityActionListener, BackPressListener {
    public static final String TAG = "ConversationListManagerFragment";
    private static final String CIRCLE_ROOT_TAG = "CircleRootFragment";
    private static final String COMMUNITY_TAG = "CommunityFragment";

    public static ConversationListManagerFragment newInstance() {
        return new ConversationListManagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_list_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag check keeps a restored root from being added a second time; commitNow applies
        // the add at once.
        if (getChildFragmentManager().findFragmentByTag(CIRCLE_ROOT_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.circle_root_container, CircleRootFragment.newInstance(), CIRCLE_ROOT_TAG)
                    .commitNow();
        }
    }

    @Override
    public void showCommunity() {
        View container = requireView().findViewById(R.id.community_container);
        // commitNow is needed because the lookup right after must already find the new fragment.
        // refreshCommunities runs on every show, even when the fragment was already present.
        if (getChildFragmentManager().findFragmentByTag(COMMUNITY_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.community_container, CommunityFragment.newInstance(), COMMUNITY_TAG)
                    .commitNow();
        }
        ((CommunityFragment) getChildFragmentManager().findFragmentByTag(COMMUNITY_TAG)).refreshCommunities();
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeCommunity() {
        Fragment community = getChildFragmentManager().findFragmentByTag(COMMUNITY_TAG);
        if (community != null) {
            // Removing rather than hiding means the next showCommunity creates a fresh list. The
            // container is hidden even when no fragment was found.
            getChildFragmentManager().beginTransaction().remove(community).commitNow();
        }
        requireView().findViewById(R.id.community_container).setVisibility(View.GONE);
    }

    /** Back closes the communities list first, then goes to the circle root. */
    @Override
    public boolean onBackPressed() {
        if (getChildFragmentManager().findFragmentByTag(COMMUNITY_TAG) != null) {
            closeCommunity();
            return true;
        }
        Fragment root = getChildFragmentManager().findFragmentByTag(CIRCLE_ROOT_TAG);
        // Returns false when the root does not take back presses, leaving the press to the caller.
        return root instanceof BackPressListener && ((BackPressListener) root).onBackPressed();
    }
}
