package com.zalnonex.common.model;

import java.io.Serializable;

/** A message an applet page shares: its type ("text" or "image") and content (a base64 data URL for images). */
public class ShareMessageModel implements Serializable {
    public String type;
    public String content;
}
