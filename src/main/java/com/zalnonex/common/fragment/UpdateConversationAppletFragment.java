/*
 * Shows a group's settings page: newInstance packs the remote id, group name and applet list into
 * the fragment's arguments, and onViewCreated reads them back to set the title and add one name
 * row per applet.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydelor.zclient.R;
import com.zalnonex.common.model.DiscoverAppletsModel;

import java.util.ArrayList;

/**
 * The group-settings page of a group chat (applet 0x00000000000003): the group's name and the
 * applets it is handed.
 */
public class UpdateConversationAppletFragment extends Fragment {
    private static final String ARG_REMOTE_ID = "remote_id";
    private static final String ARG_NAME = "name";
    private static final String ARG_APPLETS = "applets";

    /**
     * Values travel in the arguments bundle because the system restores it when it recreates the
     * fragment, which fields set by a constructor would not survive.
     */
    public static UpdateConversationAppletFragment newInstance(String remoteId, String name, ArrayList<DiscoverAppletsModel> applets) {
        UpdateConversationAppletFragment fragment = new UpdateConversationAppletFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REMOTE_ID, remoteId);
        args.putString(ARG_NAME, name);
        args.putParcelableArrayList(ARG_APPLETS, applets);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_update_conversation_applet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.update_applet_title)).setText(getString(R.string.pager_group_applets, requireArguments().getString(ARG_NAME)));
        LinearLayout list = view.findViewById(R.id.update_applet_list);
        // requireArguments throws when no arguments were set, so the fragment must be built
        // through newInstance.
        ArrayList<DiscoverAppletsModel> applets = requireArguments().getParcelableArrayList(ARG_APPLETS);
        for (DiscoverAppletsModel applet : applets) {
            // The list is passed as parent so the row's layout params fit a LinearLayout, but not
            // attached, since addView below does that.
            View row = getLayoutInflater().inflate(R.layout.item_conversation_applet, list, false);
            ((TextView) row.findViewById(R.id.applet_name)).setText(applet.getApp_name());
            list.addView(row);
        }
    }
}
