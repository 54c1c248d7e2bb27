/*
 * Event holding one public finish flag, set by its constructor.
 */
package com.zalnonex.common.event;

public class RedFinishEvent {
    public boolean isFinish;
    public RedFinishEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
