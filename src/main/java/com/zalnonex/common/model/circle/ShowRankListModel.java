/*
 * Serializable holder for a single public boolean, show, which defaults to false.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class ShowRankListModel implements Serializable {
    public boolean show;
}
