package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The photos of a community. */
public class CommunityPhotosParam extends HashMap<String, Object> {
}
