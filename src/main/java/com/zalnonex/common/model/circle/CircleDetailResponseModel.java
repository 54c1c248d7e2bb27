/*
 * Serializable wrapper carrying one MomentDetailModel in its moment field, with a plain getter and
 * setter.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class CircleDetailResponseModel implements Serializable {

    private MomentDetailModel moment;

    public MomentDetailModel getMoment() {
        return moment;
    }

    public void setMoment(MomentDetailModel moment) {
        this.moment = moment;
    }


}
