/*
 * Function object bound to one activity and one list position. Applied to a not-see user, it shows
 * a progress dialog and sends the request that changes that user's not-see setting. It hands
 * itself to ChangeStateCallback so the reply reaches the same activity and position.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.model.circle.MomentNotSeeListResponseModel;
import com.zalnonex.common.httpapi.CircleApi;
import com.cydelor.zclient.utils.UserUtils;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class MomentNotSeeManageActivity$$anonfun$com$jsy$common$acts$MomentNotSeeManageActivity$$changeState$1
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  public MomentNotSeeManageActivity activity() {
    return activity;
  }

  private final MomentNotSeeManageActivity activity;
  /**
   * This is the row index in the activity's displayed list that ChangeStateCallback removes on
   * success. It has to still point at the user passed to apply when the reply arrives.
   */
  public final int position;

  public MomentNotSeeManageActivity$$anonfun$com$jsy$common$acts$MomentNotSeeManageActivity$$changeState$1(MomentNotSeeManageActivity $outer, int position) {
    if ($outer == null) {
      throw new NullPointerException();
    }
    this.activity = $outer;
    this.position = position;
  }

  @Override
  public final Object apply(Object v1) {
    changeUserState((MomentNotSeeListResponseModel.UserBean) v1);
    return BoxedUnit.UNIT;
  }

  public final void changeUserState(final MomentNotSeeListResponseModel.UserBean user) {

    activity.showProgressDialog();

    // The request carries the activity's requestTag. The dialog shown above is closed only by
    // ChangeStateCallback, on both success and failure.
    CircleApi.getInstance().setMomentNotSee(UserUtils.getUserId(activity), user.uid, 0, activity.requestTag, new ChangeStateCallback(this));
  }
}
