/*
 * Hands out one shared Gson so callers don't build their own.
 */
package com.elmelix.gushi.util;

import com.google.gson.Gson;

/**
 * 全局共用一个 Gson
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
