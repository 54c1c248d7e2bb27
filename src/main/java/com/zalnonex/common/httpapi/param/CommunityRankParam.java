package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A community ranking list. */
public class CommunityRankParam extends HashMap<String, Object> {
}
