/*
 * Decodes a JSON object into the HList Dim2 :: AssetTag :: HNil by reading its "dimensions" and
 * "tag" fields. apply combines the two field results with the Either result instance, so it
 * returns the failure of the first field that fails. decodeAccumulating combines them with the
 * accumulating instance, so it gathers failures from both fields. Both field decoders are fetched
 * in the constructor through thunks that call dim2Decoder and assetTagDecoder on the enclosing _1
 * instance.
 */
package com.cydelor.service.assets2;

import cats.data.NonEmptyList;
import cats.data.Validated;

import com.cydelor.model.Dim2;

import io.circe.AccumulatingDecoder$;
import io.circe.Decoder;
import io.circe.Decoder$;
import io.circe.DecodingFailure;
import io.circe.HCursor;
import io.circe.generic.decoding.DerivedDecoder;
import io.circe.generic.decoding.ReprDecoder;
import io.circe.generic.decoding.ReprDecoder$;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.util.Either;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.Lazy$;
import shapeless.lazily$;

public final class AssetStorageImpl$AssetDao$$_1$$anon$37 extends ReprDecoder<$colon$colon<Dim2, $colon$colon<AssetTag, HNil>>> {
    private final AssetStorageImpl._AssetDao$._1 $outer;
    
    private final Decoder<Dim2> circeGenericInstanceFordimensions;
    
    private final Decoder<AssetTag> circeGenericInstanceFortag;
    
    @Override
    public final Either<DecodingFailure, $colon$colon<Dim2, $colon$colon<AssetTag, HNil>>> apply(final HCursor hCursor) {
        // consResults prepends the dimensions value to the tag :: HNil result; a field missing
        // from the object reaches tryDecode as a failed cursor and yields a failure unless that
        // field's decoder accepts absence.
        return (Either) ReprDecoder$.MODULE$.consResults(this.circeGenericInstanceFordimensions.tryDecode(hCursor.downField("dimensions")), ReprDecoder$.MODULE$.consResults(this.circeGenericInstanceFortag.tryDecode(hCursor.downField("tag")), ReprDecoder$.MODULE$.hnilResult(), Decoder$.MODULE$.resultInstance()), Decoder$.MODULE$.resultInstance());
    }
    
    /**
     * A null enclosing instance throws at once, and lazily reads each Lazy's value here, so both
     * accessors on $outer are called during construction.
     */
    public AssetStorageImpl$AssetDao$$_1$$anon$37(final AssetStorageImpl._AssetDao$._1 $outer) {
        super();
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.circeGenericInstanceFordimensions = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new DimensionsDerivedDecoder(this))));
        this.circeGenericInstanceFortag = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new TagDerivedDecoder(this))));
    }
    
    @Override
    public final Validated<NonEmptyList<DecodingFailure>, $colon$colon<Dim2, $colon$colon<AssetTag, HNil>>> decodeAccumulating(final HCursor hCursor) {
        // For example, if both "dimensions" and "tag" are malformed, apply reports only the
        // dimensions failure, while this method returns both in one NonEmptyList.
        return (Validated) ReprDecoder$.MODULE$.consResults(this.circeGenericInstanceFordimensions.tryDecodeAccumulating(hCursor.downField("dimensions")), ReprDecoder$.MODULE$.consResults(this.circeGenericInstanceFortag.tryDecodeAccumulating(hCursor.downField("tag")), ReprDecoder$.MODULE$.hnilResultAccumulating(), AccumulatingDecoder$.MODULE$.resultInstance()), AccumulatingDecoder$.MODULE$.resultInstance());
    }
    
    public AssetStorageImpl._AssetDao$._1 outer() {
        return this.$outer;
    }
    
    /**
     * Thunk that returns assetTagDecoder from the enclosing _1 for the "tag" field.
     */
    private final class TagDerivedDecoder extends AbstractFunction0 implements Serializable
    {
        private final AssetStorageImpl$AssetDao$$_1$$anon$37 $outer;
        
        public final DerivedDecoder<AssetTag> apply() {
            return this.$outer.outer().assetTagDecoder();
        }
        
        public TagDerivedDecoder(final AssetStorageImpl$AssetDao$$_1$$anon$37 $outer) {
            super();
            if ($outer == null) {
                throw null;
            }
            this.$outer = $outer;
        }
    }
    
    /**
     * Thunk that returns dim2Decoder from the enclosing _1 for the "dimensions" field.
     */
    private final class DimensionsDerivedDecoder extends AbstractFunction0 implements Serializable
    {
        private final AssetStorageImpl$AssetDao$$_1$$anon$37 $outer;
        
        public final DerivedDecoder<Dim2> apply() {
            return this.$outer.outer().dim2Decoder();
        }
        
        public DimensionsDerivedDecoder(final AssetStorageImpl$AssetDao$$_1$$anon$37 $outer) {
            super();
            if ($outer == null) {
                throw null;
            }
            this.$outer = $outer;
        }
    }
}
