/*
 * Shared application constants, read directly as public static fields with no instance ever made:
 * base addresses for several remote services, string keys, identifier strings, one int and short
 * names ending in DIR. Nothing here reads or combines them, so each value matters only where other
 * code uses it.
 */
package com.elmelix.gushi.common;

public class Constants {

    public static final String DATA = "data";

    /**
     * Each base address here ends with a slash, the form a relative path can be joined onto
     * without a doubled or missing separator.
     */
    public static final String BASE_URL = "https://app.example/";

    public static final String BASE_URL_QQ = "https://graph.qq.com/";

    public static final String BASE_URL_WX = "https://api.weixin.qq.com/";

    public static final String BASE_URL_AD = "https://ad.example/";

    public static final String AID = "YOUR_AID";

    public static final String FIRST_RUN = "first_run";

    public static final String TOKEN = "token";

    public static final String DEVICE_ID = "device_id";

    public static final String IS_VIP = "is_vip";

    public static final String SHOW_PRIVATE = "show_private";

    public static final String SHOW_HELP = "show_help";

    public static final String SEARCH_HISTORY = "search_history";

    public static final String LAST_RUN_TIME = "last_run_time";

    public static final String LAST_SHOW_TIME = "last_show_time";

    public static final String LAST_SHOW_INSERT_DETAIL = "last_show_insert_detail";

    public static final String LAST_SHOW_VIDEO_MAIN = "last_show_insert_main";

    public static final String LAST_SHOW_VIDEO_DETAIL = "last_show_video_detail";

    /**
     * Unlike the rest, this field is not final. Any code can reassign it at runtime, later readers
     * see the new value, and it is not inlined as a compile-time constant.
     */
    public static int ALL_IMAGE_NUM = 9;

    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";

    public static final String SPLASH_ID = "50079";

    public static final String BANNER_ID = "50178";

    public static final String INFO_ID_1 = "50081";

    public static final String INFO_ID_2 = "50177";

    public static final String INSERT_ID = "50583";

    public static final String AD_COMMENT_ID = "50182";

    public static final String REWARD_VIDEO_ID = "";

    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";

    public static final String COMMENT_SWITCH_ID = "";

    public static final String AD_SWITCH_ID = "";

    public static final String SHOP_SWITCH_ID = "";

    public static final String VIDEO_ID = "50582";

    public static final String AD_SIGN_ID = "50183";

    /**
     * This holds the same string as AD_COMMENT_ID, just as VIDEO_ID and both AD_VIDEO ids share
     * one value. They are separate fields, so editing one leaves the others unchanged.
     */
    public static final String AD_VIP_ID = "50182";

    public static final String AD_VIDEO_SIGN_ID = "50582";

    public static final String AD_VIDEO_NEXT_ID = "50582";

    /**
     * The DIR values contain no path separators, so each is a single segment when joined onto a
     * parent directory.
     */
    public static final String WEB_CACHE_DIR = "web_cache";

    public static final String FILE_TEMP_DIR = "file";

    public static final String PDF_TEMP_DIR = "pdf";

    public static final String FONT_DIR = "font";

    public static final String IMAGE_DIR = "ps";

    public static final String IMAGE_CACHE_DIR = "image_cache";

    public static final String IMAGE_TEMP_DIR = "image_temp";

    public static final String IMAGE_COMPRESS_DIR = "image_compress";

    public static final String APK_TEMP_DIR = "apk";

}
