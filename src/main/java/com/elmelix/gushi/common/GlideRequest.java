/*
 * Typed Glide request builder: each override calls the same RequestBuilder method and casts the
 * result back to GlideRequest, so option, transformation, listener and load calls chain without
 * losing this type. It holds no state of its own; all settings live in the inherited builder. Both
 * constructors are package-private, so only this package creates instances, and
 * getDownloadOnlyRequest keeps download-only requests in this type. The casts succeed only while
 * the parent returns an object whose runtime class is GlideRequest, such as this builder or a
 * clone of it, since Object.clone keeps the runtime class.
 */
package com.elmelix.gushi.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

// RequestBuilder subclass whose overrides return GlideRequest so calls can be chained.
@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Copies the settings of another builder while switching the result type; getDownloadOnlyRequest
   * uses it to turn this request into one that yields a File.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
      RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Starts a fresh builder tied to a Glide instance, the request manager that ties loads to a
   * lifecycle, and the Android context used for loading.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Without this override the download-only path would hand back a plain RequestBuilder. Here the
   * copy is built with File as its result, and then the parent's DOWNLOAD_ONLY_OPTIONS are applied
   * to it.
   */
  @NonNull
  @CheckResult
  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * Scales the target size before loading, in the range 0 to 1; for example, 0.5 on a 200 by 100
   * target loads 100 by 50.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> sizeMultiplier(float arg0) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean arg0) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> useAnimationPool(boolean arg0) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(arg0);
  }

  /**
   * When true, a load that misses both caches fails instead of fetching the source.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean arg0) {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(arg0);
  }

  /**
   * The strategy decides which of the source and transformed data are written to and read from
   * disk; DiskCacheStrategy.NONE turns disk caching off for this load.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy arg0) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> priority(@NonNull Priority arg0) {
    return (GlideRequest<TranscodeType>) super.priority(arg0);
  }

  /**
   * The placeholder shows while loading, the fallback shows when the model is null, and the error
   * image shows when the load fails.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable arg0) {
    return (GlideRequest<TranscodeType>) super.placeholder(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int arg0) {
    return (GlideRequest<TranscodeType>) super.placeholder(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable arg0) {
    return (GlideRequest<TranscodeType>) super.fallback(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@DrawableRes int arg0) {
    return (GlideRequest<TranscodeType>) super.fallback(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable Drawable arg0) {
    return (GlideRequest<TranscodeType>) super.error(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@DrawableRes int arg0) {
    return (GlideRequest<TranscodeType>) super.error(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme arg0) {
    return (GlideRequest<TranscodeType>) super.theme(arg0);
  }

  /**
   * true bypasses the memory cache for this load, for both reads and writes, while disk caching
   * still follows diskCacheStrategy.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> skipMemoryCache(boolean arg0) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int arg0, int arg1) {
    return (GlideRequest<TranscodeType>) super.override(arg0, arg1);
  }

  /**
   * Uses the one value for both width and height, so override(200) requests a 200 by 200 image.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int arg0) {
    return (GlideRequest<TranscodeType>) super.override(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> signature(@NonNull Key arg0) {
    return (GlideRequest<TranscodeType>) super.signature(arg0);
  }

  @NonNull
  @CheckResult
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> arg0, @NonNull Y arg1) {
    return (GlideRequest<TranscodeType>) super.set(arg0, arg1);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> arg0) {
    return (GlideRequest<TranscodeType>) super.decode(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat arg0) {
    return (GlideRequest<TranscodeType>) super.encodeFormat(arg0);
  }

  /**
   * Encoder quality from 0 to 100; lossless formats such as PNG ignore it.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> encodeQuality(int arg0) {
    return (GlideRequest<TranscodeType>) super.encodeQuality(arg0);
  }

  /**
   * Position in microseconds of the video frame to decode, so frame(2000000) takes the frame at
   * two seconds.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> frame(long arg0) {
    return (GlideRequest<TranscodeType>) super.frame(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat arg0) {
    return (GlideRequest<TranscodeType>) super.format(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy arg0) {
    return (GlideRequest<TranscodeType>) super.downsample(arg0);
  }

  /**
   * Timeout in milliseconds for fetching remote data.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> timeout(int arg0) {
    return (GlideRequest<TranscodeType>) super.timeout(arg0);
  }

  /**
   * The optional variants skip resource types that have no registered transformation, while the
   * plain ones such as centerCrop throw for them.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> arg0) {
    return (GlideRequest<TranscodeType>) super.transform(arg0);
  }

  /**
   * Transformations run in argument order, each one receiving the output of the one before.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... arg0) {
    return (GlideRequest<TranscodeType>) super.transform(arg0);
  }

  @SuppressWarnings({"unchecked", "varargs"})
  @NonNull
  @CheckResult
  @Deprecated
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... arg0) {
    return (GlideRequest<TranscodeType>) super.transforms(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> arg0) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(arg0);
  }

  @NonNull
  @CheckResult
  public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> arg0,
      @NonNull Transformation<Y> arg1) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(arg0, arg1);
  }

  @NonNull
  @CheckResult
  public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> arg0,
      @NonNull Transformation<Y> arg1) {
    return (GlideRequest<TranscodeType>) super.transform(arg0, arg1);
  }

  /**
   * Clears the transformations set so far on this builder.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontTransform() {
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  /**
   * Unlike the chaining methods, this and autoClone carry no CheckResult, so calling them just for
   * their effect and ignoring the return draws no lint warning.
   */
  @NonNull
  public GlideRequest<TranscodeType> lock() {
    return (GlideRequest<TranscodeType>) super.lock();
  }

  @NonNull
  public GlideRequest<TranscodeType> autoClone() {
    return (GlideRequest<TranscodeType>) super.autoClone();
  }

  /**
   * Merges the given options into this builder's settings; any option set on the argument takes
   * precedence over the value already set here.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> arg0) {
    return (GlideRequest<TranscodeType>) super.apply(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> arg0) {
    return (GlideRequest<TranscodeType>) super.transition(arg0);
  }

  /**
   * listener replaces any listeners already set and addListener appends to them; passing null to
   * listener clears them.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> listener(
      @Nullable RequestListener<TranscodeType> arg0) {
    return (GlideRequest<TranscodeType>) super.listener(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> addListener(
      @Nullable RequestListener<TranscodeType> arg0) {
    return (GlideRequest<TranscodeType>) super.addListener(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(
      @Nullable RequestBuilder<TranscodeType> arg0) {
    return (GlideRequest<TranscodeType>) super.error(arg0);
  }

  /**
   * When given a model rather than a builder, a new request for that model is created and shown if
   * the main load fails.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable Object arg0) {
    return (GlideRequest<TranscodeType>) super.error(arg0);
  }

  /**
   * The given builder runs alongside the main one, and its result shows only until the main result
   * arrives.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType> arg0) {
    return (GlideRequest<TranscodeType>) super.thumbnail(arg0);
  }

  /**
   * SafeVarargs is allowed only on static, final or private methods, which is why this one
   * overload is final and cannot be overridden.
   */
  @SafeVarargs
  @NonNull
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public final GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType>... arg0) {
    return (GlideRequest<TranscodeType>) super.thumbnail(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable List<RequestBuilder<TranscodeType>> arg0) {
    return (GlideRequest<TranscodeType>) super.thumbnail(arg0);
  }

  /**
   * Loads a thumbnail at this fraction of the target size, from 0 to 1, alongside the full
   * request; for example, 0.25 on a 400 by 400 target gives 100 by 100.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(float arg0) {
    return (GlideRequest<TranscodeType>) super.thumbnail(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Object arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Bitmap arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Drawable arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Uri arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable File arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  /**
   * This Integer form takes a drawable resource id, as its annotation shows, and loads that
   * resource.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable @DrawableRes Integer arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @NonNull
  @Deprecated
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable URL arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable byte[] arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  /**
   * Returns a copy typed as GlideRequest, so a shared base request can be branched into several
   * loads without changing it.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
