/*
 * Converts VideoDetails to and from a two-element HList of Dim2 then Duration, the same shape as
 * the decoder that DimDurationDecoderSupplier hands out. from checks each cell and builds a
 * VideoDetails only when the list ends after the duration. to reads dimensions and duration back
 * in that order.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import org.threeten.bp.Duration;

import scala.MatchError;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class VideoDetailsGeneric implements Generic {
    public VideoDetailsGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public VideoDetails from(final $colon$colon<Dim2, $colon$colon<Duration, HNil>> repr) {
        if (repr != null) {
            final Dim2 dim2 = repr.head();
            final $colon$colon<Duration, HNil> tail = repr.tail();
            if (tail != null) {
                final Duration duration = tail.head();
                final HNil nil = tail.tail();
                if (HNil$.MODULE$.equals(nil)) {
                    return new VideoDetails(dim2, duration);
                }
            }
        }
        // Reached for a null list, a missing duration cell or a tail other than HNil.
        throw new MatchError(repr);
    }

    public $colon$colon<Dim2, $colon$colon<Duration, HNil>> to(final VideoDetails details) {
        // A null argument raises MatchError before any field is read.
        if (details == null) {
            throw new MatchError(details);
        }
        final Dim2 dim2 = details.dimensions();
        final Duration duration = details.duration();
        return new $colon$colon<>(dim2, new $colon$colon<>(duration, HNil$.MODULE$));
    }

    @Override
    public Object from(Object o) {
        return from(($colon$colon) o);
    }

    @Override
    public Object to(Object o) {
        return to((VideoDetails) o);
    }
}
