package com.zalnonex.common.model;

import java.io.Serializable;

/**
 * 内置小程序配置信息
 */
public class AppletStyleModel implements Serializable {
    /**
     * 是否隐藏
     */
    public boolean isHidden;

    /**
     * 关于，背景颜色，十六进制
     */
    public String aboutColor;

    /**
     * 取消按钮颜色，背景颜色，十六进制
     */
    public String cancelColor;

    /**
     * 胶囊边框颜色，边框颜色，十六进制
     */
    public String borderColor;

    /**
     * 中间分割线颜色，背景颜色，十六进制
     */
    public String lineColor;
}
