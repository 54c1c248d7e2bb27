/*
 * Decodes a JSON wrapper object into a shapeless coproduct of Empty$, Medium$ and Preview$, where
 * the single key present names the branch. Both apply and decodeAccumulating check the keys
 * "Empty", "Medium" and "Preview" in that order, and only the first key found is decoded. That
 * value becomes Inl(value), then gets one Inr for each earlier branch. If none of the three keys
 * is present, the result is a failure with the message "CNil" and the history of the incoming
 * cursor. The three branch decoders come from the enclosing _1 instance through thunks that run
 * once, in the constructor.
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
import io.circe.generic.decoding.ReprDecoder$;

import scala.MatchError;
import scala.None$;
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
 * The type parameter fixes the slot order Empty, Medium, Preview, then CNil, and the Inl/Inr
 * nesting built below must match it slot for slot.
 */
public final class AssetStorageImpl$AssetDao$$_1$$anon$36 extends ReprDecoder<$colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>>> {
    /**
     * Enclosing instance, read by the nested thunk classes through outer() to reach emptyDecoder,
     * mediumDecoder and previewDecoder.
     */
    private final AssetStorageImpl._AssetDao$._1 $outer;
    /**
     * The three branch decoders are set once in the constructor and shared by apply and
     * decodeAccumulating; each runs only when its own key is present.
     */
    private final Decoder<Empty$> circeGenericInstanceForEmpty;
    private final Decoder<Medium$> circeGenericInstanceForMedium;
    private final Decoder<Preview$> circeGenericInstanceForPreview;

    // Tries the "Empty", "Medium" and "Preview" fields in turn; the first present field picks the coproduct branch.
    @Override
    public final Either<DecodingFailure, $colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>>> apply(final HCursor hCursor) {
        // downField only moves the cursor, and succeeded is false when the key is absent or the
        // focus is not an object, so a missing key gives None rather than a failure.
        final ACursor emptyCursor = hCursor.downField("Empty");
        Option emptyOption;
        if (emptyCursor.succeeded()) {
            // The Either from tryDecode is kept inside the Some even when it is a Left, so a bad
            // "Empty" value does not let the search move on to the next key.
            emptyOption = new Some(this.circeGenericInstanceForEmpty.tryDecode(emptyCursor));
        }
        else {
            emptyOption = None$.MODULE$;
        }
        Either<DecodingFailure, $colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>>> result;
        ACursor mediumCursor;
        Option mediumOption;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectMedium injectMedium;
        Either mediumResult;
        ACursor previewCursor;
        Option previewOption;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectPreview injectPreview;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectCNil injectCNil;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectPreviewCoproduct injectPreviewCoproduct;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectMediumCoproduct injectMediumCoproduct;
        Either previewResult;
        if (emptyOption instanceof Some) {
            // right().map turns a Right value into Inl(value), the first slot, and passes a Left
            // through unchanged; for example {"Empty": 1, "Medium": {}} fails with Empty's error
            // and never looks at "Medium".
            result = ((Either)((Some)emptyOption).x()).right().map(new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectEmpty());
        }
        else {
            if (!None$.MODULE$.equals(emptyOption)) {
                throw new MatchError(emptyOption);
            }
            // Reached only when "Empty" is absent; the lookup starts again from hCursor, not from
            // the failed emptyCursor.
            mediumCursor = hCursor.downField("Medium");
            if (mediumCursor.succeeded()) {
                mediumOption = new Some(this.circeGenericInstanceForMedium.tryDecode(mediumCursor));
            }
            else {
                mediumOption = None$.MODULE$;
            }
            if (mediumOption instanceof Some) {
                injectMedium = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectMedium();
                // Produces Inl(medium); the InjectMediumCoproduct step after the outer else adds
                // one Inr, so Medium ends as Inr(Inl(medium)).
                mediumResult = ((Either)((Some)mediumOption).x()).right().map(injectMedium);
            }
            else {
                if (!None$.MODULE$.equals(mediumOption)) {
                    throw new MatchError(mediumOption);
                }
                // Reached only when neither "Empty" nor "Medium" is present.
                previewCursor = hCursor.downField("Preview");
                if (previewCursor.succeeded()) {
                    previewOption = new Some(this.circeGenericInstanceForPreview.tryDecode(previewCursor));
                }
                else {
                    previewOption = None$.MODULE$;
                }
                if (previewOption instanceof Some) {
                    injectPreview = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectPreview();
                    // Produces Inl(preview), which gains two Inr layers on the way out:
                    // Inr(Inr(Inl(preview))).
                    previewResult = ((Either)((Some)previewOption).x()).right().map(injectPreview);
                }
                else {
                    if (!None$.MODULE$.equals(previewOption)) {
                        throw new MatchError(previewOption);
                    }
                    // No key matched, so for example {"Other": {}} ends here with a "CNil" failure
                    // whose cursor history CursorOpsSupplier reads from hCursor.
                    previewResult = new Left(DecodingFailure$.MODULE$.apply("CNil", new CursorOpsSupplier(hCursor)));
                    injectCNil = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectCNil();
                    // Mapping over a Left leaves it as it is, so InjectCNil and the two Inr steps
                    // after it do not run on this path; they only give the value its coproduct
                    // type.
                    previewResult = previewResult.right().map(injectCNil);
                }
                injectPreviewCoproduct = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectPreviewCoproduct();
                // Adds the Inr that moves the Preview result past the Medium slot.
                previewResult = previewResult.right().map(injectPreviewCoproduct);
                mediumResult = previewResult;
            }
            injectMediumCoproduct = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectMediumCoproduct();
            // Adds the outer Inr that moves past the Empty slot, for both the Medium result and
            // the nested Preview result.
            result = mediumResult.right().map(injectMediumCoproduct);
        }
        return result;
    }
    
    /**
     * Each branch decoder comes from Lazy.apply around a thunk, and lazily reads that Lazy's value
     * straight away, so the accessors on $outer are called during construction.
     */
    public AssetStorageImpl$AssetDao$$_1$$anon$36(final AssetStorageImpl._AssetDao$._1 $outer) {
        super();
        // A null enclosing instance fails here at once with a NullPointerException, instead of
        // failing later inside a thunk.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.circeGenericInstanceForEmpty = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new EmptyDerivedDecoder(this))));
        this.circeGenericInstanceForMedium = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new MediumDerivedDecoder(this))));
        this.circeGenericInstanceForPreview = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new PreviewDerivedDecoder(this))));
    }
    
    /**
     * Uses the same key order and nesting as apply, but the branch decoders run
     * tryDecodeAccumulating, so a bad branch value can report several failures in a NonEmptyList;
     * the search across keys still stops at the first key present.
     */
    @Override
    public final Validated<NonEmptyList<DecodingFailure>, $colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>>> decodeAccumulating(final HCursor hCursor) {
        final ACursor emptyCursor = hCursor.downField("Empty");
        Option emptyOption;
        if (emptyCursor.succeeded()) {
            // As in apply, an Invalid result here stays the final answer even if a later key is
            // present.
            emptyOption = new Some(this.circeGenericInstanceForEmpty.tryDecodeAccumulating(emptyCursor));
        }
        else {
            emptyOption = None$.MODULE$;
        }
        Validated<NonEmptyList<DecodingFailure>, $colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>>> result;
        ACursor mediumCursor;
        Option mediumOption;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectMediumAccumulating injectMediumAccumulating;
        Validated mediumResult;
        ACursor previewCursor;
        Option previewOption;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectPreviewAccumulating injectPreviewAccumulating;
        Validated previewResult;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectCNilAccumulating injectCNilAccumulating;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectPreviewCoproductAccumulating injectPreviewCoproductAccumulating;
        com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectMediumCoproductAccumulating injectMediumCoproductAccumulating;
        if (emptyOption instanceof Some) {
            result = ((Validated)((Some)emptyOption).x()).map(new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectEmptyAccumulating());
        }
        else {
            if (!None$.MODULE$.equals(emptyOption)) {
                throw new MatchError(emptyOption);
            }
            mediumCursor = hCursor.downField("Medium");
            if (mediumCursor.succeeded()) {
                mediumOption = new Some(this.circeGenericInstanceForMedium.tryDecodeAccumulating(mediumCursor));
            }
            else {
                mediumOption = None$.MODULE$;
            }
            if (mediumOption instanceof Some) {
                injectMediumAccumulating = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectMediumAccumulating();
                mediumResult = ((Validated)((Some)mediumOption).x()).map(injectMediumAccumulating);
            }
            else {
                if (!None$.MODULE$.equals(mediumOption)) {
                    throw new MatchError(mediumOption);
                }
                previewCursor = hCursor.downField("Preview");
                if (previewCursor.succeeded()) {
                    previewOption = new Some(this.circeGenericInstanceForPreview.tryDecodeAccumulating(previewCursor));
                }
                else {
                    previewOption = None$.MODULE$;
                }
                if (previewOption instanceof Some) {
                    injectPreviewAccumulating = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectPreviewAccumulating();
                    previewResult = ((Validated)((Some)previewOption).x()).map(injectPreviewAccumulating);
                }
                else {
                    if (!None$.MODULE$.equals(previewOption)) {
                        throw new MatchError(previewOption);
                    }
                    // invalidNel wraps the single "CNil" failure in a one-element NonEmptyList;
                    // the map calls that follow leave an Invalid unchanged.
                    previewResult = Validated$.MODULE$.invalidNel(DecodingFailure$.MODULE$.apply("CNil", new CursorOpsSupplierAccumulating(hCursor)));
                    injectCNilAccumulating = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectCNilAccumulating();
                    previewResult = previewResult.map(injectCNilAccumulating);
                }
                injectPreviewCoproductAccumulating = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectPreviewCoproductAccumulating();
                previewResult = previewResult.map(injectPreviewCoproductAccumulating);
                mediumResult = previewResult;
            }
            injectMediumCoproductAccumulating = new com.cydelor.service.assets2.AssetStorageImpl$AssetDao$$_1$$anon$36.InjectMediumCoproductAccumulating();
            // Adds the outer Inr, so Medium ends as Inr(Inl(m)) and Preview as Inr(Inr(Inl(p))),
            // the same shapes apply builds.
            result = mediumResult.map(injectMediumCoproductAccumulating);
        }
        return result;
    }
    
    /**
     * Lets the nested thunk classes reach the enclosing _1 instance.
     */
    public AssetStorageImpl._AssetDao$._1 outer() {
        return this.$outer;
    }
    
    /**
     * Thunk handed to Lazy in the constructor; it returns previewDecoder from the enclosing _1.
     */
    private final class PreviewDerivedDecoder extends AbstractFunction0 implements Serializable
    {
        private final AssetStorageImpl$AssetDao$$_1$$anon$36 $outer;
        
        public final DerivedDecoder<Preview$> apply() {
            return this.$outer.outer().previewDecoder();
        }
        
        public PreviewDerivedDecoder(final AssetStorageImpl$AssetDao$$_1$$anon$36 $outer) {
            super();
            if ($outer == null) {
                throw null;
            }
            this.$outer = $outer;
        }
    }
    
    /**
     * Thunk for the Empty branch; it returns emptyDecoder from the enclosing _1.
     */
    private final class EmptyDerivedDecoder extends AbstractFunction0 implements Serializable
    {
        private final AssetStorageImpl$AssetDao$$_1$$anon$36 $outer;
        
        public final DerivedDecoder<Empty$> apply() {
            return this.$outer.outer().emptyDecoder();
        }
        
        public EmptyDerivedDecoder(final AssetStorageImpl$AssetDao$$_1$$anon$36 $outer) {
            super();
            if ($outer == null) {
                throw null;
            }
            this.$outer = $outer;
        }
    }
    
    /**
     * Thunk for the Medium branch; it returns mediumDecoder from the enclosing _1.
     */
    private final class MediumDerivedDecoder extends AbstractFunction0 implements Serializable
    {
        private final AssetStorageImpl$AssetDao$$_1$$anon$36 $outer;
        
        public final DerivedDecoder<Medium$> apply() {
            return this.$outer.outer().mediumDecoder();
        }
        
        public MediumDerivedDecoder(final AssetStorageImpl$AssetDao$$_1$$anon$36 $outer) {
            super();
            if ($outer == null) {
                throw null;
            }
            this.$outer = $outer;
        }
    }
    
    /**
     * Wraps a decoded Empty$ as Inl through injectLeftValue; InjectMedium and InjectPreview below
     * do the same for their types, and the outer Inr layers are added afterwards.
     */
    private static final class InjectEmpty extends AbstractFunction1 implements Serializable
    {
        public final Object apply(final Object value) {
            return ReprDecoder$.MODULE$.injectLeftValue((Empty$) value);
        }
    }
    
    private static final class InjectMedium extends AbstractFunction1 implements Serializable
    {
        public final Object apply(final Object value) {
            return ReprDecoder$.MODULE$.injectLeftValue((Medium$) value);
        }
    }
    
    private static final class InjectPreview extends AbstractFunction1 implements Serializable
    {
        public final Object apply(final Object value) {
            return ReprDecoder$.MODULE$.injectLeftValue((Preview$) value);
        }
    }
    
    /**
     * Mapped only over the Left built just before it, so in the shown code it never receives a
     * value; the cast and the Inr wrapper only set the type.
     */
    private static final class InjectCNil extends AbstractFunction1 implements Serializable
    {
        public final Inr<Nothing$, CNil> apply(final Object value) {
            return new Inr<>((CNil) value);
        }
    }
    
    /**
     * Wraps a Preview-or-later result in Inr so that it sits past the Medium slot.
     */
    private static final class InjectPreviewCoproduct extends AbstractFunction1 implements Serializable
    {
        public final Inr<Nothing$, $colon$plus$colon<Preview$, CNil>> apply(final Object value) {
            return new Inr<>(($colon$plus$colon<Preview$, CNil>) value);
        }
    }
    
    /**
     * Wraps a Medium-or-later result in Inr so that it sits past the Empty slot.
     */
    private static final class InjectMediumCoproduct extends AbstractFunction1 implements Serializable
    {
        public final Inr<Nothing$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>> apply(final Object value) {
            return new Inr<>(($colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>) value);
        }
    }
    
    /**
     * Holds hCursor, so the reported history lists the operations that led to the wrapper object,
     * not the failed downField lookups.
     */
    private static final class CursorOpsSupplier extends AbstractFunction0 implements Serializable
    {
        private final HCursor cursor;
        
        public CursorOpsSupplier(final HCursor cursor) {
            this.cursor = cursor;
        }
        
        public final List<CursorOp> apply() {
            return this.cursor.history();
        }
    }
    
    /**
     * InjectEmptyAccumulating, InjectMediumAccumulating and InjectPreviewAccumulating do for
     * Validated what InjectEmpty, InjectMedium and InjectPreview do for Either.
     */
    private static final class InjectEmptyAccumulating extends AbstractFunction1 implements Serializable
    {
        public final Object apply(final Object value) {
            return ReprDecoder$.MODULE$.injectLeftValue((Empty$) value);
        }
    }
    
    private static final class InjectMediumAccumulating extends AbstractFunction1 implements Serializable
    {
        public final Object apply(final Object value) {
            return ReprDecoder$.MODULE$.injectLeftValue((Medium$) value);
        }
    }
    
    private static final class InjectPreviewAccumulating extends AbstractFunction1 implements Serializable
    {
        public final Object apply(final Object value) {
            return ReprDecoder$.MODULE$.injectLeftValue((Preview$) value);
        }
    }
    
    /**
     * Like InjectCNil, it is mapped only over an Invalid, so it does not run.
     */
    private static final class InjectCNilAccumulating extends AbstractFunction1 implements Serializable
    {
        public final Inr<Nothing$, CNil> apply(final Object value) {
            return new Inr<>((CNil) value);
        }
    }
    
    private static final class InjectPreviewCoproductAccumulating extends AbstractFunction1 implements Serializable
    {
        public final Inr<Nothing$, $colon$plus$colon<Preview$, CNil>> apply(final Object value) {
            return new Inr<>(($colon$plus$colon<Preview$, CNil>) value);
        }
    }
    
    private static final class InjectMediumCoproductAccumulating extends AbstractFunction1 implements Serializable
    {
        public final Inr<Nothing$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>> apply(final Object value) {
            return new Inr<>(($colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>) value);
        }
    }
    
    /**
     * Supplies the "CNil" history for decodeAccumulating in the same way CursorOpsSupplier does
     * for apply.
     */
    private static final class CursorOpsSupplierAccumulating extends AbstractFunction0 implements Serializable
    {
        private final HCursor cursor;
        
        public CursorOpsSupplierAccumulating(final HCursor cursor) {
            this.cursor = cursor;
        }
        
        public final List<CursorOp> apply() {
            return this.cursor.history();
        }
    }
}
