/*
 * Event holding one public finish flag, set by its constructor.
 */
package com.zalnonex.common.event;

public class ReportFinishEvent {
    public boolean isFinish;
    public ReportFinishEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
