/*
 * Callback that is passed the model of a moment after that moment has been deleted.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import com.zalnonex.common.model.circle.MomentDetailModel;

public interface DeleteCallBack {
    void afterDelete(MomentDetailModel momentDetailModel);
}
