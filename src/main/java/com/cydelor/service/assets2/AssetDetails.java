package com.cydelor.service.assets2;

import java.io.Serializable;

/** What an asset holds beyond its bytes: audio, a plain blob, an image or a video. */
public abstract class AssetDetails implements Serializable {
    public static final long serialVersionUID = 0L;
}
