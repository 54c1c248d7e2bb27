/*
 * Glide decoder that parses an input stream into an AndroidSVG document, applies any requested
 * size to it and wraps it as a resource for the transcoding step.
 */
package com.zalnonex.common.svg;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public Resource<SVG> decode(
            @NonNull InputStream source, int width, int height,
            @NonNull Options options)
            throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);

            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, meaning no size was asked for, so
            // only real sizes replace the document's own width and height.
            if (width != Integer.MIN_VALUE) {
                svg.setDocumentWidth(width);
            }
            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight(height);
            }

            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        return true;
    }
}
