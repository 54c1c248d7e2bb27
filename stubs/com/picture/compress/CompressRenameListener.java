/* Stand-in for the media-picker fork's compress package: names each compressed file from its source path. */
package com.picture.compress;

public interface CompressRenameListener {
    String rename(String filePath);
}
