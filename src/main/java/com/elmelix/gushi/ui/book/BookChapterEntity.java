package com.elmelix.gushi.ui.book;

import java.util.List;

/**
 * A book with its table of contents (groups of chapters) and the reader's collect state.
 */
public class BookChapterEntity {

    private String title;
    /**
     * Introduction.
     */
    private String context;
    /**
     * 0 not collected, 1 collected.
     */
    private int fava;
    private List<MuluBean> mulu;

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public int getFava() {
        return fava;
    }

    /**
     * The only setter, so the collect state can change after loading while the rest stays as
     * received.
     */
    public void setFava(int fava) {
        this.fava = fava;
    }

    public List<MuluBean> getMulu() {
        return mulu;
    }

    /**
     * A group of chapters; the group named "所有章节" is shown without a heading.
     */
    public static class MuluBean {

        private String name;
        private List<ZhangjieBean> zhangjie;

        public String getName() {
            return name;
        }

        public List<ZhangjieBean> getZhangjie() {
            return zhangjie;
        }

        /**
         * One chapter; zid loads its text.
         */
        public static class ZhangjieBean {

            private String zid;
            private String title;

            public String getZid() {
                return zid;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
