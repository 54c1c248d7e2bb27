/*
 * Rewards screen in which tapping the bottom layout opens the donate dialog with this fragment as
 * its DonateListener. The dialog's result comes back through onDonate, which only shows the
 * entered values in a toast.
 */
package com.cydelor.zclient.pages.main.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDonateDialogFragment;

public class CircleRewardsFragment extends BaseFragment<Object> implements CircleDonateDialogFragment.DonateListener {

  /**
   * Passes an empty Bundle, so getArguments() is non-null, though no keys are set.
   */
  public static CircleRewardsFragment newInstance() {
    Bundle bundle = new Bundle();
    CircleRewardsFragment rewardsFragment = new CircleRewardsFragment();
    rewardsFragment.setArguments(bundle);
    return rewardsFragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_circle_rewards, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CircleDonateDialogFragment.openDonateDialog(CircleRewardsFragment.this);
      }
    });
  }

  @Override
  public void onDonate(String address, Double value, boolean checked) {
    // The toast shows the address, the value with eight decimal places and the checked flag.
    showToast(String.format("text: %s value: %.8f 匿名：%b",address, value, checked));
  }
}
