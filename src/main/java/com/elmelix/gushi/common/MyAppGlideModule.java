/*
 * Sets up Glide's caches at startup. The memory cache and bitmap pool get twice the sizes Glide
 * computes for this device, the disk cache gets its own directory and a fixed byte limit, and
 * manifest module lookup is turned off.
 */
package com.elmelix.gushi.common;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.elmelix.gushi.util.FileUtil;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule{

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Sizes the computed bitmap pool for three screens' worth of pixels before it is doubled.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setBitmapPoolScreens(3f)
                .build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // For example, a computed 24 MB cache becomes 48 MB, and the int cast drops any fraction.
        int customMemoryCacheSize = (int) (2.0 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (2.0 * defaultBitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 104857600 bytes is 100 MiB; past that limit the least recently used entries are evicted.
        builder.setDiskCache(new DiskLruCacheFactory(FileUtil.getPicCacheDirectory(context),   //缓存目录位置
                104857600));  //缓存大小
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
