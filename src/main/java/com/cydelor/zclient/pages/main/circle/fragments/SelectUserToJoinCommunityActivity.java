/*
 * Hosts the user-selection fragment for one community. start() puts the community into the intent
 * as a Serializable extra. onCreate reads it back, and showFragment replaces the R.id.fragment
 * container with a new fragment built from it.
 */
package com.cydelor.zclient.pages.main.circle.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

public class SelectUserToJoinCommunityActivity extends BaseActivity {
    private CommunityDetailModel community;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user_to_join_community);
        // The key must match the one used in start(); if the extra is missing, null is handed to
        // the fragment.
        community = (CommunityDetailModel) getIntent().getSerializableExtra("COMMUNITY_BUNDLE");
        showFragment();
    }

    public void showFragment() {
        // replace swaps out any fragment already in the container, so each call installs a fresh
        // one under the same tag.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment,SelectUserToJoinCommunityFragment.newInstance(false,false,null,  false, community) , SelectUserToJoinCommunityFragment.fragmentTag())
            .commit();
    }

    public static void start(Context context,CommunityDetailModel community) {
        Intent intent = new Intent(context,SelectUserToJoinCommunityActivity.class);
        intent.putExtra("COMMUNITY_BUNDLE",community);
        context.startActivity(intent);
    }

    public void close() {
        finish();
    }

    @Override
    public boolean isFeatureEnabled() {
        return  true;
    }
}
