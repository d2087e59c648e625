/*
 * Builds the image cache path inside the app's cache directory; the directory itself is not
 * created here.
 */
package com.elmelix.gushi.util;

import android.content.Context;

import com.elmelix.gushi.common.Constants;

import java.io.File;

/**
 * 文件目录工具
 */
public class FileUtil {

    /**
     * 图片缓存目录：应用缓存目录下的 image_cache，由 Glide 的磁盘缓存在用到时创建
     */
    public static String getPicCacheDirectory(Context context) {
        // getCacheDir is private to the app.
        return new File(context.getCacheDir(), Constants.IMAGE_CACHE_DIR).getAbsolutePath();
    }
}
