package com.elmelix.gushi.ui.poetry;

import java.util.List;

/**
 * A poem with its text, notes and the reader's collect state.
 */
public class ContentEntity {

    /**
     * Author id, used to load the author.
     */
    private String zid;
    private String title;
    private String chaodai;
    private String zuozhe;
    /**
     * Poem text as HTML.
     */
    private String context;
    private List<ShiyiBean> shiyi;
    /**
     * 0 not collected, 1 collected.
     */
    private int fava;

    public String getZid() {
        return zid;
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

    public String getContext() {
        return context;
    }

    public List<ShiyiBean> getShiyi() {
        return shiyi;
    }

    public int getFava() {
        return fava;
    }

    /**
     * Only 0 and 1 are meaningful, and nothing here checks the value passed in.
     */
    public void setFava(int fava) {
        this.fava = fava;
    }

    /**
     * One note (translation, notes, ...) with an HTML body.
     */
    public static class ShiyiBean {

        private String title;
        private String context;
        /**
         * Not sent by the server; true hides the body.
         */
        private boolean chose;

        public String getTitle() {
            return title;
        }

        public String getContext() {
            return context;
        }

        public boolean isChose() {
            return chose;
        }

        /**
         * A freshly parsed note has chose false, so its body shows until setChose(true) is called.
         */
        public void setChose(boolean chose) {
            this.chose = chose;
        }
    }
}
