/*
 * Serializable wrapper holding a list of MomentDetailModel posts under moments, with only a getter
 * and setter for it.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

public class MomentsListResponseModel implements Serializable {

    private List<MomentDetailModel> moments;

    public List<MomentDetailModel> getMoments() {
        return moments;
    }

    public void setMoments(List<MomentDetailModel> moments) {
        this.moments = moments;
    }

}
