/*
 * Three circle kinds with int codes 0 to 2; valueOf(int) maps a code back, and any other code, say
 * 7, yields CIRCLE_TYPE.
 */
package com.zalnonex.common.model.circle;

public enum CircleType {
    CIRCLE_TYPE(0),//圈子
    COMMUNITY(1),
    HOMEPAGE(2);

    public final int value;

    CircleType(int value) {
        this.value = value;
    }

    public static CircleType valueOf(int value) {
        switch (value) {
            case 1:
                return COMMUNITY;
            case 2:
                return HOMEPAGE;
        }
        return CIRCLE_TYPE;
    }

}
