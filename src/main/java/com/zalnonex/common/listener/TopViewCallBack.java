/*
 * Callback a host implements for the top view: a click, back-button and slider settings each
 * wrapped in BaseJavascriptParamsModel, and a query for whether the top view is showing.
 */
package com.zalnonex.common.listener;

import com.zalnonex.common.model.BaseJavascriptParamsModel;
import com.zalnonex.common.model.ModifyBackButtonStatusModel;
import com.zalnonex.common.model.SupportSliderModel;

public interface TopViewCallBack {
    void onTopViewClick();

    //设置返回按钮状态
    void modifyBackButtonStatus(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> modifyBackButtonStatus);

    //是否可以左右滑动
    void supportSlider(BaseJavascriptParamsModel<SupportSliderModel> supportSlider);

    //是否显示了topview
    boolean isShowingTopView();
}
