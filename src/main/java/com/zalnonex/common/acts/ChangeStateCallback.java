/*
 * Handles the reply to the request that takes a user off the moments not-see list. On failure it
 * shows a toast. On success it removes the row at the stored position from the activity's
 * displayed list and adapter, then posts a MomentNotSeeChangedEvent. Both paths close the progress
 * dialog that was opened before the request.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.holder.MomentNotSeeChangedEvent;
import com.zalnonex.common.model.circle.MomentNotSeeUpdateResponseModel;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.cydelor.zclient.R;

public final class ChangeStateCallback extends HttpCallback2<MomentNotSeeUpdateResponseModel> {

	private final MomentNotSeeManageActivity$$anonfun$com$jsy$common$acts$MomentNotSeeManageActivity$$changeState$1 parent;

	public ChangeStateCallback(MomentNotSeeManageActivity$$anonfun$com$jsy$common$acts$MomentNotSeeManageActivity$$changeState$1 outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		parent = outer;
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		parent.activity().showToast(R.string.basic_operation_failed);

		parent.activity().dismissProgressDialog();
	}

	@Override
	public void onSuccess(MomentNotSeeUpdateResponseModel rsp, String raw) {
		// The entry is removed from the list before notifyItemRemoved, so the adapter's item count
		// already matches when it is told about the removal.
		parent.activity().displayedUsers().remove(parent.position);
		parent.activity().adapter().notifyItemRemoved(parent.position);

		parent.activity().dismissProgressDialog();

		// tell subscribers that the not-see list has changed
		RxBus.getInstance().post(new MomentNotSeeChangedEvent());
	}

}
