/*
 * Serializable flags for whether to show a back button, and the text color to use for it.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class ModifyBackButtonStatusModel implements Serializable {
    public boolean needShow;//是否需要显示返回
    public String color;//返回按钮字体颜色
}
