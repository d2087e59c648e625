package com.elmelix.gushi.ui.poetry;

/**
 * One row of a poem list.
 */
public class PoetryEntity {

    /**
     * wid is the poem id; RhesisEntity uses the same name for the poem a line links to.
     */
    private String wid;
    private String title;
    private String chaodai;
    private String zuozhe;
    /**
     * Short text shown under the title.
     */
    private String miaoshu;

    public String getWid() {
        return wid;
    }

    public String getTitle() {
        return title;
    }

    public String getChaodai() {
        return chaodai;
    }

    public String getZuozhe() {
        return zuozhe;
    }

    public String getMiaoshu() {
        return miaoshu;
    }
}
