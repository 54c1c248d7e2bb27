/*
 * Host callbacks for a JavaScript bridge: closing, back-press handling, and back-button and slider
 * settings, the last two arriving inside a typed parameter envelope.
 */
package com.zalnonex.common.listener;

import com.zalnonex.common.model.BaseJavascriptParamsModel;
import com.zalnonex.common.model.SupportSliderModel;
import com.zalnonex.common.model.ModifyBackButtonStatusModel;

public interface JsBridgeListener {
    void close();

    boolean onBackPressed2();

    void setBackButtonStatus(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> baseJavascriptParamsModel);

    void setSliderSupport(BaseJavascriptParamsModel<SupportSliderModel> baseJavascriptParamsModel);
}
