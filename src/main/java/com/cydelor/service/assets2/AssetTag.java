package com.cydelor.service.assets2;

import java.io.Serializable;

/** Which rendition of an image an asset is: {@link Preview$}, {@link Medium$} or {@link Empty$} (none). */
public abstract class AssetTag implements Serializable {
    public static final long serialVersionUID = 0L;
}
