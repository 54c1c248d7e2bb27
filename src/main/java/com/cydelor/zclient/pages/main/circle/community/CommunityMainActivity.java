/*
 * Hosts the community screen. It reads the community id and detail from the launching intent and
 * places a CommunityMainFragment in fl_manager with both values. A back press is offered first to
 * the hosted fragment when that fragment is a SwipeBackFragment.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

public class CommunityMainActivity extends BaseActivity{
    private long communityId;
    private CommunityDetailModel communityDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_main);
        readIntentExtras();
        showMainFragment();
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        try{
            // The key "communtity_id" must match, spelling included, the one used by
            // CommunityMainFragment. The default 0 makes that fragment fall back to the id inside
            // the detail.
            communityId = intent.getLongExtra("communtity_id",0);
            communityDetail = (CommunityDetailModel) intent.getSerializableExtra("community_detail");
        }catch (Exception e){}

    }

    public void showMainFragment(){
        // replace, not add, so when onCreate runs again any fragment already in fl_manager is
        // swapped out rather than stacked.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_manager,CommunityMainFragment.newInstance(communityId,communityDetail),CommunityMainFragment.TAG)
                .commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_manager);
        // Default back handling runs only when the hosted fragment returns false, meaning it did
        // not consume the press.
        if(fragment != null && fragment instanceof SwipeBackFragment){
            if(!((SwipeBackFragment)fragment).onBackPressed()){
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
