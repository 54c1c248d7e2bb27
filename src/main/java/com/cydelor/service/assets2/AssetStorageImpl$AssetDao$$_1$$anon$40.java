/*
 * Decodes JSON into a shapeless coproduct whose four alternatives are AudioDetails, BlobDetails$,
 * ImageDetails and VideoDetails, picking the alternative by which named key the JSON object holds.
 * The constructor fetches one decoder per alternative from the enclosing outer instance and keeps
 * them in fields. apply (fail-fast, Either) and decodeAccumulating (Validated with a NonEmptyList
 * of failures) walk the same keys in the same order and hand the value under the first present key
 * to that alternative's decoder. A decoded value is placed in the leftmost slot at its own depth
 * and then wrapped in one Inr per enclosing level, so each alternative keeps its fixed position in
 * the coproduct.
 */
package com.cydelor.service.assets2;

import cats.data.NonEmptyList;
import cats.data.Validated;
import cats.data.Validated$;

import io.circe.ACursor;
import io.circe.CursorOp;
import io.circe.Decoder;
import io.circe.Decoder$;
import io.circe.DecodingFailure;
import io.circe.DecodingFailure$;
import io.circe.HCursor;
import io.circe.generic.decoding.DerivedDecoder;
import io.circe.generic.decoding.ReprDecoder;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.collection.immutable.List;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.Nothing$;
import scala.util.Either;
import scala.util.Left;

import shapeless.$colon$plus$colon;
import shapeless.CNil;
import shapeless.Inr;
import shapeless.Lazy$;
import shapeless.lazily$;

/**
 * The type arguments fix the alternative order Audio, Blob, Image, Video, ending in CNil; the
 * Inl/Inr nesting built in apply and decodeAccumulating must follow this exact order, so adding or
 * reordering an alternative means changing every nesting level in both methods.
 */
public final class AssetStorageImpl$AssetDao$$_1$$anon$40
        extends ReprDecoder<
        $colon$plus$colon<
                AudioDetails
                , $colon$plus$colon<
                BlobDetails$
                , $colon$plus$colon<
                ImageDetails
                , $colon$plus$colon<
                VideoDetails
                , CNil>>>>>
{
    /**
     * Enclosing instance that supplies the four derived decoders; it is captured by the thunks in
     * the constructor and must be non-null.
     */
    private final AssetStorageImpl._AssetDao$._1 outer;

    /**
     * Decoder for the payload under the "AudioDetails" key; set once in the constructor and shared
     * by both decoding methods.
     */
    private final Decoder<AudioDetails> circeGenericInstanceForAudioDetails;

    /**
     * Decoder used for the value under the "BlobDetails" key; its target type is BlobDetails$ as
     * written.
     */
    private final Decoder<BlobDetails$> circeGenericInstanceForBlobDetails;

    private final Decoder<ImageDetails> circeGenericInstanceForImageDetails;

    private final Decoder<VideoDetails> circeGenericInstanceForVideoDetails;

    /**
     * The four decoder fields are filled in the order Audio, Blob, Image, Video, each from the
     * matching derived...Decoder method of outer.
     */
    public AssetStorageImpl$AssetDao$$_1$$anon$40(AssetStorageImpl._AssetDao$._1 outer)
    {
        // Rejecting null here matters because every thunk below calls outer() and would otherwise
        // fail later, away from where the bad argument came from.
        if (outer == null)
            throw new NullPointerException();
        this.outer = outer;

        // The thunk is wrapped in a shapeless Lazy and read back with lazily, which yields the
        // DerivedDecoder it returns; importedDecoder then gives it as a plain circe Decoder stored
        // in the field.
        circeGenericInstanceForAudioDetails = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new SerializableFunction0() {
                private static final long serialVersionUID = 0L;

                public final DerivedDecoder<AudioDetails> deriveAudioDecoder()
                {
                    // Delegates to outer for the audio payload decoder; this object only chooses
                    // which alternative to decode, never how its fields are read.
                    return outer().derivedAudioDetailsDecoder();
                }

                @Override
                public final Object apply()
                {
                    return deriveAudioDecoder();
                }
            })));

        // Same construction as the audio field, using outer's blob decoder.
        circeGenericInstanceForBlobDetails = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new SerializableFunction0() {
                private static final long serialVersionUID = 0L;

                public final DerivedDecoder<BlobDetails$> deriveBlobDecoder()
                {
                    return outer().derivedBlobDetailsDecoder();
                }

                @Override
                public final Object apply()
                {
                    return deriveBlobDecoder();
                }
            })));

        // Same construction as the audio field, using outer's image decoder.
        circeGenericInstanceForImageDetails = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new SerializableFunction0() {
                private static final long serialVersionUID = 0L;

                public final DerivedDecoder<ImageDetails> deriveImageDecoder()
                {
                    return outer().derivedImageDetailsDecoder();
                }

                @Override
                public final Object apply()
                {
                    return deriveImageDecoder();
                }
            })));

        // Same construction as the audio field, using outer's video decoder.
        circeGenericInstanceForVideoDetails = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new SerializableFunction0() {
                private static final long serialVersionUID = 0L;

                public final DerivedDecoder<VideoDetails> deriveVideoDecoder()
                {
                    return outer().derivedVideoDetailsDecoder();
                }

                @Override
                public final Object apply()
                {
                    return deriveVideoDecoder();
                }
            })));
    }

    /**
     * Accessor used by the constructor thunks to reach the enclosing instance.
     */
    public AssetStorageImpl._AssetDao$._1 outer()
    {
        return outer;
    }

    /*
     * Tries the field of each variant in turn; the first one present decides the result,
     * and a "CNil" failure is returned when none is present.
     */
    @Override
    public final Either<DecodingFailure, $colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>>> apply(HCursor c)
    {
        // downField succeeds only when the focus is a JSON object with this key; for a non-object
        // focus every key lookup fails and the method falls through to the CNil failure.
        final ACursor c1 = c.downField("AudioDetails");

        Option option;
        // tryDecode is called only on a cursor that succeeded, so a present key whose value is
        // malformed yields a Left from the audio decoder rather than a fallback to the next key;
        // for example {"AudioDetails": 5, "VideoDetails": {...}} returns the audio failure and
        // VideoDetails is never examined.
        if (c1.succeeded()) option = new Some(this.circeGenericInstanceForAudioDetails.tryDecode(c1));
        else option = scala.None$.MODULE$;

        Either either;
        // On success the audio value is put in the leftmost slot of the full four-way coproduct; a
        // Left passes through right().map unchanged.
        if (option instanceof Some)
            either = ((Either) ((Some) option).x()).right().map(new SerializableFunction1() {
                private static final long serialVersionUID = 0L;

                public final $colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>> injectAudio(AudioDetails x$1)
                {
                    // injectLeftValue builds the Inl at this level, which is the final answer for
                    // audio because AudioDetails is the first alternative.
                    return io.circe.generic.decoding.ReprDecoder$.MODULE$.injectLeftValue(x$1);
                }

                @Override
                public final Object apply(Object v1)
                {
                    return injectAudio((AudioDetails) v1);
                }
            });
        else if (scala.None$.MODULE$.equals(option))
            {
                // Reached only when the object has no "AudioDetails" key, so key order decides the
                // winner when several variant keys are present.
                final ACursor c2 = c.downField("BlobDetails");

                Option option2;
                // As with audio, a present but undecodable blob value ends the search with that
                // decoder's failure.
                if (c2.succeeded()) option2 = new Some(this.circeGenericInstanceForBlobDetails.tryDecode(c2));
                else option2 = scala.None$.MODULE$;

                Either either2;
                if (option2 instanceof Some)
                    either2 = ((Either) ((Some) option2).x()).right().map(new SerializableFunction1() {
                        private static final long serialVersionUID = 0L;

                        // Puts the blob value in the leftmost slot of the three-way tail that
                        // starts at BlobDetails$; the Inr added at 295 then moves it to position
                        // two of the full coproduct.
                        public final $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>> injectBlob(BlobDetails$ x$1)
                        {
                            return io.circe.generic.decoding.ReprDecoder$.MODULE$.injectLeftValue(x$1);
                        }

                        @Override
                        public final Object apply(Object v1)
                        {
                            return injectBlob((BlobDetails$) v1);
                        }
                    });
                else if (scala.None$.MODULE$.equals(option2))
                    {
                        // Checked only after both the audio and blob keys are absent.
                        final ACursor c3 = c.downField("ImageDetails");

                        Option option3;
                        if (c3.succeeded()) option3 = new Some(this.circeGenericInstanceForImageDetails.tryDecode(c3));
                        else option3 = scala.None$.MODULE$;

                        Either either3;
                        if (option3 instanceof Some)
                            either3 = ((Either) ((Some) option3).x()).right().map(new SerializableFunction1() {
                                private static final long serialVersionUID = 0L;

                                // Inl of the two-way tail starting at ImageDetails; two Inr layers
                                // are added on the way out, at 278 and 295.
                                public final $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>> injectImage(ImageDetails x$1)
                                {
                                    return io.circe.generic.decoding.ReprDecoder$.MODULE$.injectLeftValue(x$1);
                                }

                                @Override
                                public final Object apply(Object v1)
                                {
                                    return injectImage((ImageDetails) v1);
                                }
                            });
                        else if (scala.None$.MODULE$.equals(option3))
                            {
                                // Last key tried; if it is absent too, no alternative matched.
                                final ACursor c4 = c.downField("VideoDetails");

                                Option option4;
                                if (c4.succeeded()) option4 = new Some(this.circeGenericInstanceForVideoDetails.tryDecode(c4));
                                else option4 = scala.None$.MODULE$;

                                Either either4;
                                if (option4 instanceof Some)
                                    either4 = ((Either) ((Some) option4).x()).right().map(new SerializableFunction1() {
                                        private static final long serialVersionUID = 0L;

                                        // For input {"VideoDetails": v} this yields Inl(v), which
                                        // the wraps at 261, 278 and 295 turn into
                                        // Inr(Inr(Inr(Inl(v)))), the fourth position.
                                        public final $colon$plus$colon<VideoDetails, CNil> injectVideo(VideoDetails x$1)
                                        {
                                            return io.circe.generic.decoding.ReprDecoder$.MODULE$.injectLeftValue(x$1);
                                        }

                                        @Override
                                        public final Object apply(Object v1)
                                        {
                                            return injectVideo((VideoDetails) v1);
                                        }
                                    });
                                else if (scala.None$.MODULE$.equals(option4))
                                    either4 = new Left(DecodingFailure$.MODULE$.apply("CNil", new SerializableFunction0() {
                                        private static final long serialVersionUID = 0L;

                                        public final List<CursorOp> history()
                                        {
                                            // Read when the failure is built or reported, so it
                                            // reflects the operations recorded on c.
                                            return c.history();
                                        }

                                        @Override
                                        public final Object apply()
                                        {
                                            return history();
                                        }
                                    })).right().map(new SerializableFunction1() {
                                        private static final long serialVersionUID = 0L;

                                        public final Inr<Nothing$, CNil> injectNil(CNil x$1)
                                        {
                                            return new Inr<>(x$1);
                                        }

                                        @Override
                                        public final Object apply(Object v1)
                                        {
                                            return injectNil((CNil) v1);
                                        }
                                    });
                                else
                                    throw new MatchError(option4);

                                // Each level of the unwinding adds one Inr so a value found deeper
                                // keeps its position; a Left from any level passes through these
                                // maps untouched.
                                either3 = either4.right().map(new SerializableFunction1() {
                                    private static final long serialVersionUID = 0L;

                                    // Shifts the video-or-CNil choice one slot right so it sits
                                    // after ImageDetails.
                                    public final Inr<Nothing$, $colon$plus$colon<VideoDetails, CNil>> wrapVideoChoice($colon$plus$colon<VideoDetails, CNil> x$1)
                                    {
                                        return new Inr<>(x$1);
                                    }

                                    @Override
                                    public final Object apply(Object v1)
                                    {
                                        return wrapVideoChoice((($colon$plus$colon) v1));
                                    }
                                });
                            }
                            else throw new MatchError(option3);

                        // Second unwinding step; applies to results coming from either the image
                        // or the video branch.
                        either2 = either3.right().map(new SerializableFunction1() {
                            private static final long serialVersionUID = 0L;

                            // Shifts the image/video tail one slot right so it sits after
                            // BlobDetails$.
                            public final Inr<Nothing$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>> wrapImageChoice($colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>> x$1)
                            {
                                return new Inr<>(x$1);
                            }

                            @Override
                            public final Object apply(Object v1)
                            {
                                return wrapImageChoice((($colon$plus$colon) v1));
                            }
                        });
                    }
                    else throw new MatchError(option2);

                // Outermost unwinding step; every result not decided by the audio key passes
                // through here, so blob ends at depth one, image at two, video at three.
                either = either2.right().map(new SerializableFunction1() {
                    private static final long serialVersionUID = 0L;

                    // Shifts the blob/image/video tail one slot right so it sits after
                    // AudioDetails.
                    public final Inr<Nothing$, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>> wrapBlobChoice($colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>> x$1)
                    {
                        return new Inr<>(x$1);
                    }

                    @Override
                    public final Object apply(Object v1)
                    {
                        return wrapBlobChoice((($colon$plus$colon) v1));
                    }
                });
            }
            else throw new MatchError(option);

        // Either the first present variant's decode result, correctly nested, or the single CNil
        // failure.
        return either;
    }

    /**
     * Same key order and nesting as apply, but each alternative decoder is run with
     * tryDecodeAccumulating, so several errors inside one variant's payload can all be reported;
     * still only one variant is ever decoded.
     */
    @Override
    public final Validated<NonEmptyList<DecodingFailure>, $colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>>> decodeAccumulating(HCursor c)
    {
        // Key presence, not decoding success, decides the branch here as in apply.
        final ACursor c1 = c.downField("AudioDetails");

        Option option;
        // The Validated from the audio decoder may already hold more than one failure; they are
        // kept as returned.
        if (c1.succeeded()) option = new Some(this.circeGenericInstanceForAudioDetails.tryDecodeAccumulating(c1));
        else option = scala.None$.MODULE$;

        Validated validated;
        // Validated.map touches only the Valid case, so an Invalid result keeps its failure list
        // while the type is widened to the full coproduct.
        if (option instanceof Some)
            validated = ((Validated) ((Some) option).x()).map(new SerializableFunction1() {
                private static final long serialVersionUID = 0L;

                public final $colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>> injectAudio(AudioDetails x$2)
                {
                    return io.circe.generic.decoding.ReprDecoder$.MODULE$.injectLeftValue(x$2);
                }

                @Override
                public final Object apply(Object v1)
                {
                    return injectAudio((AudioDetails) v1);
                }
            });
        else if (scala.None$.MODULE$.equals(option))
            {
                // Reached only without an "AudioDetails" key; mirrors the blob step of apply.
                final ACursor c2 = c.downField("BlobDetails");

                Option option2;
                if (c2.succeeded()) option2 = new Some(this.circeGenericInstanceForBlobDetails.tryDecodeAccumulating(c2));
                else option2 = scala.None$.MODULE$;

                Validated validated2;
                if (option2 instanceof Some)
                    validated2 = ((Validated) ((Some) option2).x()).map(new SerializableFunction1() {
                        private static final long serialVersionUID = 0L;

                        // Leftmost slot of the blob-headed tail, lifted one level by the map at
                        // 477.
                        public final $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>> injectBlob(BlobDetails$ x$2)
                        {
                            return io.circe.generic.decoding.ReprDecoder$.MODULE$.injectLeftValue(x$2);
                        }

                        @Override
                        public final Object apply(Object v1)
                        {
                            return injectBlob((BlobDetails$) v1);
                        }
                    });
                else if (scala.None$.MODULE$.equals(option2))
                    {
                        // Checked only after both the audio and blob keys are absent.
                        final ACursor c3 = c.downField("ImageDetails");

                        Option option3;
                        if (c3.succeeded()) option3 = new Some(this.circeGenericInstanceForImageDetails.tryDecodeAccumulating(c3));
                        else option3 = scala.None$.MODULE$;

                        Validated validated3;
                        if (option3 instanceof Some)
                            validated3 = ((Validated) ((Some) option3).x()).map(new SerializableFunction1() {
                                private static final long serialVersionUID = 0L;

                                public final $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>> injectImage(ImageDetails x$2)
                                {
                                    return io.circe.generic.decoding.ReprDecoder$.MODULE$.injectLeftValue(x$2);
                                }

                                @Override
                                public final Object apply(Object v1)
                                {
                                    return injectImage((ImageDetails) v1);
                                }
                            });
                        else if (scala.None$.MODULE$.equals(option3))
                            {
                                // Final key; absence of all four leads to the single-element
                                // failure below.
                                final ACursor c4 = c.downField("VideoDetails");

                                Option option4;
                                if (c4.succeeded()) option4 = new Some(this.circeGenericInstanceForVideoDetails.tryDecodeAccumulating(c4));
                                else option4 = scala.None$.MODULE$;

                                Validated validated4;
                                if (option4 instanceof Some)
                                    validated4 = ((Validated) ((Some) option4).x()).map(new SerializableFunction1() {
                                        private static final long serialVersionUID = 0L;

                                        // Leftmost slot of the video-or-CNil tail; three Inr
                                        // layers follow, at 443, 460 and 477.
                                        public final $colon$plus$colon<VideoDetails, CNil> injectVideo(VideoDetails x$2)
                                        {
                                            return io.circe.generic.decoding.ReprDecoder$.MODULE$.injectLeftValue(x$2);
                                        }

                                        @Override
                                        public final Object apply(Object v1)
                                        {
                                            return injectVideo((VideoDetails) v1);
                                        }
                                    });
                                else if (scala.None$.MODULE$.equals(option4))
                                    validated4 = Validated$.MODULE$.invalidNel(DecodingFailure$.MODULE$.apply("CNil", new SerializableFunction0() {
                                        private static final long serialVersionUID = 0L;

                                        public final List<CursorOp> history()
                                        {
                                            return c.history();
                                        }

                                        @Override
                                        public final Object apply()
                                        {
                                            return history();
                                        }
                                    })).map(new SerializableFunction1() {
                                        private static final long serialVersionUID = 0L;

                                        public final Inr<Nothing$, CNil> injectNil(CNil x$2)
                                        {
                                            return new Inr<>(x$2);
                                        }

                                        @Override
                                        public final Object apply(Object v1)
                                        {
                                            return injectNil((CNil) v1);
                                        }
                                    });
                                else
                                    throw new MatchError(option4);

                                // Unwinding mirrors apply: one Inr per level, applied only to
                                // Valid results.
                                validated3 = validated4.map(new SerializableFunction1() {
                                    private static final long serialVersionUID = 0L;

                                    public final Inr<Nothing$, $colon$plus$colon<VideoDetails, CNil>> wrapVideoChoice($colon$plus$colon<VideoDetails, CNil> x$2)
                                    {
                                        return new Inr<>(x$2);
                                    }

                                    @Override
                                    public final Object apply(Object v1)
                                    {
                                        return wrapVideoChoice((($colon$plus$colon) v1));
                                    }
                                });
                            }
                            else throw new MatchError(option3);

                        // Second unwinding step, covering results from the image and video
                        // branches.
                        validated2 = validated3.map(new SerializableFunction1() {
                            private static final long serialVersionUID = 0L;

                            public final Inr<Nothing$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>> wrapImageChoice($colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>> x$2)
                            {
                                return new Inr<>(x$2);
                            }

                            @Override
                            public final Object apply(Object v1)
                            {
                                return wrapImageChoice((($colon$plus$colon) v1));
                            }
                        });
                    }
                    else throw new MatchError(option2);

                // Outermost step; blob ends at depth one, image at two, video at three, matching
                // apply.
                validated = validated2.map(new SerializableFunction1() {
                    private static final long serialVersionUID = 0L;

                    public final Inr<Nothing$, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>> wrapBlobChoice($colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>> x$2)
                    {
                        return new Inr<>(x$2);
                    }

                    @Override
                    public final Object apply(Object v1)
                    {
                        return wrapBlobChoice((($colon$plus$colon) v1));
                    }
                });
            }
            else throw new MatchError(option);

        // Valid with the nested coproduct, or Invalid with the chosen variant's failures or the
        // lone CNil failure.
        return validated;
    }

    /*
     * Base types for the serializable function objects handed to circe and shapeless.
     */
    private abstract static class SerializableFunction0 extends AbstractFunction0 implements Serializable
    {
        private static final long serialVersionUID = 0L;
    }

    /**
     * Parent of every one-argument mapping function passed to Either and Validated map, so those
     * can be serialized as well.
     */
    private abstract static class SerializableFunction1 extends AbstractFunction1 implements Serializable
    {
        private static final long serialVersionUID = 0L;
    }
}
