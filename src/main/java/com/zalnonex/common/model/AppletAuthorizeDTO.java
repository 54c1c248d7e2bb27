/*
 * Carries an applet authorization envelope, an openId that starts empty rather than null, and the
 * raw string; toString shows only originalStr.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class AppletAuthorizeDTO implements Serializable {
    public BaseJavascriptParamsModel<AppletAuthorizeModel> baseJavascriptParamsModel;
    public String openId = "";
    public String originalStr;

    @Override
    public String toString() {
        return "AppletAuthorizeDTO{" +
                "originalStr='" + originalStr + '\'' +
                '}';
    }
}
