package com.elmelix.gushi.ui.ad;

import java.util.List;

/**
 * Ad config for one slot as the ad server answers it. zt names the network tried first (see
 * ADType), appid and gid are its ids, other holds the fallback network's ids, and qudao lists the
 * channels with their on/off flag.
 */
public class ADEntity {

    /**
     * 0 means the config was found.
     */
    private int status;
    /**
     * Record id sent back with ADUtil.update.
     */
    private int oid;
    /**
     * Compared with ADType.TYPE_AD_GDT and TYPE_AD_CSJ; any other value loads no ad in InfoListAD.
     */
    private int zt;
    private String appid;
    private String gid;
    private Other other;
    /**
     * Null when the server sends no channel list; ADUtil.isShowAD then shows ads.
     */
    private List<QudaoBean> qudao;

    public int getStatus() {
        return status;
    }

    public int getOid() {
        return oid;
    }

    public int getZt() {
        return zt;
    }

    public String getAppid() {
        return appid;
    }

    public String getGid() {
        return gid;
    }

    /**
     * Empty ids when the server sends no fallback block.
     */
    public Other getOther() {
        // Builds a new Other each call, whose appid and gid are null, so callers must accept null
        // ids.
        return other == null ? new Other() : other;
    }

    public List<QudaoBean> getQudao() {
        return qudao;
    }

    /**
     * Ids of the fallback network.
     */
    public static class Other {

        private String appid;
        private String gid;

        public String getAppid() {
            return appid;
        }

        public String getGid() {
            return gid;
        }
    }

    /**
     * One channel: classid names the store channel, checked 0 lets ads show there.
     */
    public static class QudaoBean {

        private String classid;
        private int checked;

        public String getClassid() {
            return classid;
        }

        public int getChecked() {
            return checked;
        }
    }
}
