/*
 * Connects Glide's startup to MyAppGlideModule. Glide creates this class with a Context and then
 * calls applyOptions and registerComponents, which are passed unchanged to the one
 * MyAppGlideModule built in the constructor. Glide also asks getRequestManagerFactory for the
 * factory that builds its request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elmelix.gushi.common.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide 按这个类名找应用的 AppGlideModule。本应由 Glide 的注解处理器生成，这里手写：
 * 把配置交给 MyAppGlideModule，并让 Glide.with(...) 返回 GlideRequests。
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final MyAppGlideModule appGlideModule;

    /**
     * The context parameter is not used, since the delegate is built with no arguments.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module is excluded by its class.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
