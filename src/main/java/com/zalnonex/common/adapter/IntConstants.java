/*
 * Supplies the ints 0 and 1 through one instance that the static block builds at class load, the
 * constructor storing itself in instance.
 */
package com.zalnonex.common.adapter;

public final class IntConstants {
    // 静态初始化器，由JVM来保证线程安全
    public static IntConstants instance = null;
    private final int zeroValue ;
    private final int oneValue ;
    static {
        new IntConstants();
    }

    // 私有化构造函数
    private IntConstants() {
        instance = this ;
        zeroValue = 0;
        oneValue = 1;
    }

    public int getZero() {
        return zeroValue;
    }

    public int getOne() {
        return oneValue;
    }
}
