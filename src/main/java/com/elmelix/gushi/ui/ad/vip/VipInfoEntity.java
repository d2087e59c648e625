package com.elmelix.gushi.ui.ad.vip;

/**
 * VIP detail of a user; a dengji above 0 means the user is a VIP.
 */
public class VipInfoEntity {

    /**
     * Left unset, the field is 0, which counts as not VIP.
     */
    private int dengji;

    public int getDengji() {
        return dengji;
    }
}
