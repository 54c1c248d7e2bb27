/*
 * Single-method callback interface that hands one boolean flag to onMoreRotate.
 */
package com.zalnonex.common.listener;

public interface ActivityCallBack {

    void onMoreRotate(boolean isRotate);
}
