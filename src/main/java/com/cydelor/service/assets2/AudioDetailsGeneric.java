/*
 * Converts AudioDetails to and from a two-element HList of duration then loudness, the shape the
 * audio repr decoder produces. from walks the list cell by cell and builds an AudioDetails only
 * when the list ends right after the second element. to reads both fields back out in the same
 * order.
 */
package com.cydelor.service.assets2;

import org.threeten.bp.Duration;

import scala.MatchError;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class AudioDetailsGeneric implements Generic {
    public AudioDetailsGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public AudioDetails from(final $colon$colon<Duration, $colon$colon<Loudness, HNil>> repr) {
        if (repr != null) {
            final Duration duration = repr.head();
            final $colon$colon<Loudness, HNil> tail = repr.tail();
            if (tail != null) {
                final Loudness loudness = tail.head();
                final HNil nil = tail.tail();
                // A null list, a missing second cell or a tail other than HNil falls through to
                // the MatchError below.
                if (HNil$.MODULE$.equals(nil)) {
                    return new AudioDetails(duration, loudness);
                }
            }
        }
        throw new MatchError(repr);
    }

    public $colon$colon<Duration, $colon$colon<Loudness, HNil>> to(final AudioDetails details) {
        if (details == null) {
            throw new MatchError(details);
        }
        final Duration duration = details.duration();
        final Loudness loudness = details.loudness();
        return new $colon$colon<>(duration, new $colon$colon<>(loudness, HNil$.MODULE$));
    }

    @Override
    public Object from(Object o) {
        return from(($colon$colon) o);
    }

    @Override
    public Object to(Object o) {
        return to((AudioDetails) o);
    }
}
