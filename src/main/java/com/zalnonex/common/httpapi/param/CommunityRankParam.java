package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A page of the community ranking. */
public class CommunityRankParam extends HashMap<String, Object> {
}
