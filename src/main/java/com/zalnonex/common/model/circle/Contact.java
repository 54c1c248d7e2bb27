package com.zalnonex.common.model.circle;

//定义两个枚举类型

public enum Contact {
    /**
     * Declaration order sets ordinal(): CONTACT_GENERAL is 0 and CONTACT_SELECTED is 1.
     */
    CONTACT_GENERAL,CONTACT_SELECTED; //公开 选择
}
