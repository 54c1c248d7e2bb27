/*
 * Swipe-back activity that shows CircleRewardsFragment under a toolbar whose navigation button
 * acts as back. start opens it from any Context.
 */
package com.cydelor.zclient.pages.main.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

public class CircleRewardsActivity extends BaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_circle_rewards);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    // The fragment is added only on a fresh launch, because after recreation the fragment manager
    // has already restored it.
    if (savedInstanceState == null) {
      this.getSupportFragmentManager().beginTransaction().add(R.id.container, CircleRewardsFragment.newInstance()).commit();
    }

  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, CircleRewardsActivity.class));
  }

  @Override
  public boolean isSwipeBackEnabled() {
    return true;
  }
}
