/*
 * Decodes an audio JSON object into an HList of its duration and loudness. It reads the "duration"
 * field with the module's DurationDecoder and the "loudness" field with a Loudness decoder built
 * from the outer AssetDecoders. Both the fail-fast apply and decodeAccumulating chain the two
 * field results onto an empty HList with consResults, in the same order as the HList type. A
 * private supplier class links the Loudness decoder back to outer through getOuter.
 */
package com.cydelor.service.assets2;

import cats.data.NonEmptyList;
import cats.data.Validated;

import io.circe.AccumulatingDecoder$;
import io.circe.Decoder;
import io.circe.Decoder$;
import io.circe.DecodingFailure;
import io.circe.HCursor;
import io.circe.generic.decoding.DerivedDecoder;
import io.circe.generic.decoding.ReprDecoder;
import io.circe.generic.decoding.ReprDecoder$;

import org.threeten.bp.Duration;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.util.Either;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.Lazy$;
import shapeless.lazily$;

/**
 * Decodes the "duration" and "loudness" fields of an audio asset into an HList.
 */
public final class AudioDetailsReprDecoder
  extends ReprDecoder
  <$colon$colon<Duration, $colon$colon<Loudness, HNil>>> {
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;
  /**
   * Taken from the shared module instance when the decoder is constructed.
   */
  private final Decoder
  <Duration> circeGenericInstanceForduration = AssetStorageImpl._AssetDao$.
    MODULE$.
    DurationDecoder();
  private final Decoder
  <Loudness> circeGenericInstanceForloudness;

  public AudioDetailsReprDecoder(AssetStorageImpl._AssetDao$.AssetDecoders outer) {
    // Assigned before the Loudness decoder is built, because the supplier created on the next line
    // reads outer back through getOuter().
    this.outer = outer;
    this.circeGenericInstanceForloudness = Decoder$.MODULE$.
      a(lazily$.MODULE$.apply(Lazy$.MODULE$.
      a(new AudioDetailsReprDecoder.LoudnessDecoderSupplier(this))));
  }

  public AssetStorageImpl._AssetDao$.AssetDecoders getOuter() {
    return this.outer;
  }
  
  @Override
  public final Either
  <DecodingFailure, $colon$colon<Duration, $colon$colon<Loudness, HNil>>>
  apply(HCursor c) {
    // With Either results the first failing field decides the outcome: if "duration" fails, only
    // that failure is returned, even when "loudness" is also bad.
    return ReprDecoder$.MODULE$.
      consResults(this.circeGenericInstanceForduration.tryDecode(c.downField("duration")), 
      ReprDecoder$.MODULE$.
      consResults(this.circeGenericInstanceForloudness.tryDecode(c.downField("loudness")), 
      ReprDecoder$.MODULE$.hnilResult(), Decoder$.MODULE$.resultInstance()), Decoder$.MODULE$.resultInstance());
  }
  
  @Override
  public final Validated
  <NonEmptyList<DecodingFailure> , $colon$colon<Duration, 
  $colon$colon<Loudness, HNil>>>
  decodeAccumulating(HCursor c) {
    // The accumulating variant keeps the failures from both fields instead of stopping at the
    // first, collecting them in a NonEmptyList.
    return ReprDecoder$.MODULE$.
      consResults
      (this.circeGenericInstanceForduration.tryDecodeAccumulating(c.downField("duration")), 
      ReprDecoder$.MODULE$.
      consResults(this.circeGenericInstanceForloudness.tryDecodeAccumulating(c.downField("loudness")), 
      ReprDecoder$.MODULE$.hnilResultAccumulating(), AccumulatingDecoder$.MODULE$.
      b()), AccumulatingDecoder$.MODULE$.resultInstance());
  }
  
  /** Lazily supplies the derived decoder for {@link Loudness}. */
  private final class LoudnessDecoderSupplier
    extends AbstractFunction0<DerivedDecoder<Loudness>>
    implements Serializable
  {
    public static final long serialVersionUID = 0L;
    private final AudioDetailsReprDecoder outer;
  
    /**
     * Reads the derived Loudness decoder from the AssetDecoders that owns the enclosing repr
     * decoder.
     */
    public final DerivedDecoder<Loudness> loudnessDecoder()
    {      return this.outer.getOuter().loudnessDerivedDecoder();
    }

    @Override
    public final DerivedDecoder<Loudness> apply()
    {
      return loudnessDecoder();
    }

    public LoudnessDecoderSupplier(AudioDetailsReprDecoder $outer) 
    {
      this.outer = $outer;
    }
  }
}
