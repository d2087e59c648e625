package com.elmelix.gushi.ui.ad;

/**
 * Constants for the zt field of ADEntity and the item types of ListAdapter; TYPE_AD_GDT and
 * TYPE_AD_CSJ are also sent as the type in ADUtil.update.
 */
public class ADType {
    /**
     * 数据
     */
    public static final int TYPE_DATA = 0;
    /**
     * 广点通
     */
    public static final int TYPE_AD_GDT = 1;
    /**
     * 穿山甲
     */
    public static final int TYPE_AD_CSJ = 2;
}
