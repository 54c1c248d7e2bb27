/*
 * Mutable holder for playPosition, duration, currentPosition and an isCompletion flag. It is not
 * Serializable.
 */
package com.zalnonex.common.model.circle;

public class UpdateModel {
    public int playPosition;
    public long duration;
    public long currentPosition;
    public boolean isCompletion;
}
