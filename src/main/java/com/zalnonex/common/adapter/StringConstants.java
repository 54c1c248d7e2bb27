/*
 * Supplies two fixed key strings through one instance that the static block builds at class load,
 * the constructor storing itself in instance before setting both keys.
 */
package com.zalnonex.common.adapter;

public final class StringConstants {
    // 静态初始化器，由JVM来保证线程安全
    public static StringConstants instance = null;
    private final String keyOne ;
    private final String keyTwo ;
    static {
        new StringConstants();
    }

    // 私有化构造函数
    private StringConstants() {
        instance = this ;
        keyOne = "0x01234";
        keyTwo = "0x01235";
    }
    public String getKeyOne() {
        return keyOne;
    }

    public String getKeyTwo() {
        return keyTwo;
    }
}
