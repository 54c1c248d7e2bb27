/*
 * Receives the loaded speaker user for the speaker screen. On load it replaces the activity's
 * speakerList with that single user. On a missing user it clears the list. In both cases it tells
 * speakerAdapter to redraw.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.UserDataCallback;
import com.cydelor.model.UserData;

public final class GroupSpeakerManageActivity$$anonfun$setSpeakerData$1$SpeakerCallback implements UserDataCallback {
    private final GroupSpeakerManageActivity$$anonfun$setSpeakerData$1 outer;

    public
    GroupSpeakerManageActivity$$anonfun$setSpeakerData$1$SpeakerCallback(GroupSpeakerManageActivity$$anonfun$setSpeakerData$1 $outer)
    {
        // A null outer throws a NullPointerException, so both callbacks can reach the activity.
        if($outer == null)
            throw null;
        else
            outer = $outer;

    }

    @Override
    public void onUserLoaded(UserData u)
    {
        // Clearing first keeps the list at exactly one entry no matter how often the user is
        // reloaded.
        outer.getActivity().speakerList().clear();
        outer.getActivity().speakerList().add(u);
        outer.getActivity().speakerAdapter().notifyDataSetChanged();
    }

    @Override
    public void onUserMissing()
    {
        outer.getActivity().speakerList().clear();
        // The adapter must be notified after clearing, or it would keep showing the removed
        // speaker.
        outer.getActivity().speakerAdapter().notifyDataSetChanged();
    }
}
