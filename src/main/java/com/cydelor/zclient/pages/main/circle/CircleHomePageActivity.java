/*
 * Hosts a swipe-back screen for one user's circle home page by placing CircleHomePageFragment in
 * its container and passing the launch intent's extras to it as arguments.
 */
package com.cydelor.zclient.pages.main.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

public class CircleHomePageActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_home_page);

        CircleConstant.setPackageName(this);
        ThreadUtils2.execute(CircleConstant::initFileDirs);

        // Only on a fresh start: after recreation the fragment manager restores the earlier
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, CircleHomePageFragment.newInstance(getIntent().getExtras())).commit();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * These three extra keys must match the keys the fragment reads in its onCreate; any value may
     * be null.
     */
    public static void startActivity(Context context, String userId, String avatar, String nikeName) {
        Intent intent = new Intent(context, CircleHomePageActivity.class);
        intent.putExtra("user_id_key", userId);
        intent.putExtra("avatar_key", avatar);
        intent.putExtra("nike_name_key", nikeName);
        context.startActivity(intent);
    }
}
