/*
 * Hosts CommunityManagerFragment in fl_manager, passing the community detail taken from the
 * launching intent. Activity results are forwarded to that fragment, which is found by its tag.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

public class CommunityManagerActivity extends BaseActivity {
    private CommunityDetailModel communityDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_main);
        showManagerFragment();
    }

    public void showManagerFragment() {
        Intent intent = getIntent();
        // Reads the "community_detail" extra, the same key CommunityLordFragment sets when it
        // starts this activity.
        communityDetail = (CommunityDetailModel) intent.getSerializableExtra("community_detail");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_manager, CommunityManagerFragment.newInstance(communityDetail), CommunityManagerFragment.TAG)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed to the fragment found by tag so requests it started reach it. The
        // call is skipped if no fragment is attached, and super runs either way.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CommunityManagerFragment.TAG);
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
