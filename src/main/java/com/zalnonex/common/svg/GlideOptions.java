/*
 * Subclass of Glide's RequestOptions that overrides each chainable setter to call the parent and
 * cast the result back to GlideOptions. A chain such as centerCrop().placeholder(id).override(100)
 * therefore keeps the GlideOptions type from start to end. No method adds state or behaviour of
 * its own; every option is stored by RequestOptions. Each cast depends on the parent returning an
 * object whose runtime class is this subclass, which holds when it returns this instance or a
 * clone of it.
 */
package com.zalnonex.common.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose chained calls return GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

        /**
         * Scales the target size before loading; with 0.5 a 200x100 target is loaded at 100x50,
         * and the annotation limits the value to 0 through 1.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float value) {
                return (GlideOptions) super.sizeMultiplier(value);
        }

        /**
         * Passes the flag to the parent, which chooses whether source loads run on the unbounded
         * executor pool.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
                return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
        }

        /**
         * Same pass-through for the flag that chooses the executor pool used by animated
         * resources.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions useAnimationPool(boolean flag) {
                return (GlideOptions) super.useAnimationPool(flag);
        }

        /**
         * With true, the load only succeeds if the resource is already cached and never fetches
         * from the source.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions onlyRetrieveFromCache(boolean flag) {
                return (GlideOptions) super.onlyRetrieveFromCache(flag);
        }

        /**
         * The strategy decides which of the source data and the transformed result are written to
         * and read from disk.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
                return (GlideOptions) super.diskCacheStrategy(strategy);
        }

        /**
         * Priority only orders this load against other pending loads; it does not change the
         * result.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions priority(@NonNull Priority priority) {
                return (GlideOptions) super.priority(priority);
        }

        /**
         * Drawable shown while the load is running; the annotation allows null.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions placeholder(@Nullable Drawable drawable) {
                return (GlideOptions) super.placeholder(drawable);
        }

        /**
         * Resource-id overload of the placeholder, for a drawable named by id rather than passed
         * as an object.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions placeholder(@DrawableRes int resourceId) {
                return (GlideOptions) super.placeholder(resourceId);
        }

        /**
         * Shown when the model passed to the load is null, unlike the error drawable, which is
         * shown when a load fails.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions fallback(@Nullable Drawable drawable) {
                return (GlideOptions) super.fallback(drawable);
        }

        /**
         * Resource-id overload of the fallback that is shown for a null model.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions fallback(@DrawableRes int resourceId) {
                return (GlideOptions) super.fallback(resourceId);
        }

        /**
         * Drawable shown when the load fails; the annotation allows null.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions error(@Nullable Drawable drawable) {
                return (GlideOptions) super.error(drawable);
        }

        /**
         * Resource-id overload of the error drawable.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions error(@DrawableRes int resourceId) {
                return (GlideOptions) super.error(resourceId);
        }

        /**
         * Theme used when resolving drawables given by resource id, such as the placeholder, error
         * and fallback ids.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions theme(@Nullable Resources.Theme theme) {
                return (GlideOptions) super.theme(theme);
        }

        /**
         * With true, the memory cache is bypassed, so the resource comes from the disk cache or
         * the source.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions skipMemoryCache(boolean skip) {
                return (GlideOptions) super.skipMemoryCache(skip);
        }

        /**
         * Fixes the requested size in pixels instead of measuring the target; override(300, 200)
         * asks for a 300 by 200 result whatever size the view has.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions override(int width, int height) {
                return (GlideOptions) super.override(width, height);
        }

        /**
         * Single-value form that uses the same number for both sides, so override(100) is
         * override(100, 100).
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions override(int size) {
                return (GlideOptions) super.override(size);
        }

        /**
         * The key becomes part of the cache key, so changing it makes loads of the same model miss
         * entries cached earlier.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions signature(@NonNull Key key) {
                return (GlideOptions) super.signature(key);
        }

        /**
         * Java's clone keeps the runtime class, so the parent's copy casts back to GlideOptions
         * and carries every option set so far.
         */
        @Override
        @CheckResult
        public GlideOptions clone() {
                return (GlideOptions) super.clone();
        }

        /**
         * Stores a typed option value; the shared type parameter Y ties the value's type to the
         * option's type.
         */
        @Override
        @CheckResult
        @NonNull
        public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
                return (GlideOptions) super.set(option, value);
        }

        /**
         * Sets the class the load must decode to, which limits the decoders that can be used.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions decode(@NonNull Class<?> clazz) {
                return (GlideOptions) super.decode(clazz);
        }

        /**
         * Compression format the parent uses when it encodes bitmaps, for example when writing
         * them to the disk cache.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
                return (GlideOptions) super.encodeFormat(format);
        }

        /**
         * Compression quality from 0 to 100 as annotated; 100 loses the least detail.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
                return (GlideOptions) super.encodeQuality(quality);
        }

        /**
         * Time in microseconds of the video frame to extract, zero or more; 1000000 picks the
         * frame at one second.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions frame(@IntRange(from = 0L) long frameTimeMicros) {
                return (GlideOptions) super.frame(frameTimeMicros);
        }

        /**
         * Preferred bitmap configuration for decoding; it is a preference, not a guarantee.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions format(@NonNull DecodeFormat format) {
                return (GlideOptions) super.format(format);
        }

        /**
         * Keeps decoded bitmaps out of hardware memory so software code can still read their
         * pixels.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions disallowHardwareConfig() {
                return (GlideOptions) super.disallowHardwareConfig();
        }

        /**
         * The strategy decides how far a source larger than the target is scaled down while it is
         * decoded.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
                return (GlideOptions) super.downsample(strategy);
        }

        /**
         * Timeout in milliseconds read by the fetchers that honour it; the annotation allows zero
         * or more.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions timeout(@IntRange(from = 0L) int timeoutMs) {
                return (GlideOptions) super.timeout(timeoutMs);
        }

        /**
         * Optional forms skip resource types that have no matching transformation, while the plain
         * forms require one.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions optionalCenterCrop() {
                return (GlideOptions) super.optionalCenterCrop();
        }

        /**
         * Fills the target and crops the overflow: a 400x200 image in a 100x100 target is scaled
         * to 200x100, and 50 pixels are cut from each side.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions centerCrop() {
                return (GlideOptions) super.centerCrop();
        }

        /**
         * Optional form of fitCenter, skipped for resource types that have no matching
         * transformation.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions optionalFitCenter() {
                return (GlideOptions) super.optionalFitCenter();
        }

        /**
         * Fits the whole image inside the target and keeps its ratio: a 400x200 image in a 100x100
         * target becomes 100x50.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions fitCenter() {
                return (GlideOptions) super.fitCenter();
        }

        /**
         * Optional form of centerInside.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions optionalCenterInside() {
                return (GlideOptions) super.optionalCenterInside();
        }

        /**
         * Works like fitCenter but never scales up, so a 50x50 image in a 100x100 target stays
         * 50x50.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions centerInside() {
                return (GlideOptions) super.centerInside();
        }

        /**
         * Optional form of circleCrop.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions optionalCircleCrop() {
                return (GlideOptions) super.optionalCircleCrop();
        }

        /**
         * Center-crops to a square and masks the result to a circle.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions circleCrop() {
                return (GlideOptions) super.circleCrop();
        }

        /**
         * Applies one bitmap transformation as a required one, unlike optionalTransform below.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
                return (GlideOptions) super.transform(transformation);
        }

        @Override
        @SafeVarargs
        @CheckResult
        @NonNull
        public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
                return (GlideOptions) super.transform(transformations);
        }

        @Override
        @Deprecated
        @SafeVarargs
        @CheckResult
        @NonNull
        public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
                return (GlideOptions) super.transforms(transformations);
        }

        /**
         * Optional form of transform, skipped for resource types that have no matching
         * transformation.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
                return (GlideOptions) super.optionalTransform(transformation);
        }

        /**
         * Binds the transformation to one resource class, so it runs only on loads that decode to
         * that class, and is skipped otherwise.
         */
        @Override
        @CheckResult
        @NonNull
        public <Y> GlideOptions optionalTransform(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
                return (GlideOptions) super.optionalTransform(clazz, transformation);
        }

        /**
         * Required form of the class-bound transformation.
         */
        @Override
        @CheckResult
        @NonNull
        public <Y> GlideOptions transform(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
                return (GlideOptions) super.transform(clazz, transformation);
        }

        /**
         * Removes every transformation set so far, including those added by centerCrop or
         * fitCenter.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions dontTransform() {
                return (GlideOptions) super.dontTransform();
        }

        /**
         * Turns off the transition used when the resource is shown.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions dontAnimate() {
                return (GlideOptions) super.dontAnimate();
        }

        /**
         * Merges the given options into these; any option set explicitly in the argument replaces
         * the value set here.
         */
        @Override
        @CheckResult
        @NonNull
        public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
                return (GlideOptions) super.apply(options);
        }

        @Override
        @NonNull
        public GlideOptions lock() {
                return (GlideOptions) super.lock();
        }

        /**
         * Locks the options and turns on cloning, so each later setter returns a changed copy and
         * leaves this object as it was; callers must keep the returned value.
         */
        @Override
        @NonNull
        public GlideOptions autoClone() {
                return (GlideOptions) super.autoClone();
        }
}
