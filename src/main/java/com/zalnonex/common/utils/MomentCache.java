/*
 * Process-wide list of moment models held in one static field for shared in-memory access.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.circle.MomentDetailModel;

import java.util.ArrayList;

public class MomentCache {

    public static ArrayList<MomentDetailModel> moments = new ArrayList<>();

}
