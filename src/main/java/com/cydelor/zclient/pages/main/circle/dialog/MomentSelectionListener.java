/*
 * Callback that receives the moment the user selected.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import com.zalnonex.common.model.circle.MomentDetailModel;

public interface MomentSelectionListener {
    void onSelected(MomentDetailModel model);
}
