package com.zalnonex.common.holder;

/**
 * Posted on the RxBus when the list of users this account hides its moments from has changed.
 */
public class MomentNotSeeChangedEvent {
}
