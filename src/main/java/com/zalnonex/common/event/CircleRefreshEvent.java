/*
 * Event with no fields and an empty constructor; only its type matters.
 */
package com.zalnonex.common.event;

/* 刷新朋友圈
* */
public class CircleRefreshEvent {
    public CircleRefreshEvent(){

    }
}
