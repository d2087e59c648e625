package com.elmelix.gushi.ui.rhesis;

/**
 * A famous line with where it comes from; wid or bid is "0" when it is not linked to a poem or a
 * book.
 */
public class RhesisEntity {

    private String mid;
    /**
     * The line itself.
     */
    private String name;
    private String zuozhe;
    /**
     * Title of the work it comes from.
     */
    private String laiyuan;
    /**
     * Both ids are strings, so "not linked" means the text "0", e.g. wid "0" means there is no
     * poem to open.
     */
    private String wid;
    private String bid;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getZuozhe() {
        return zuozhe;
    }

    public String getLaiyuan() {
        return laiyuan;
    }

    public String getWid() {
        return wid;
    }

    public String getBid() {
        return bid;
    }
}
