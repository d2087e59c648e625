package com.elmelix.gushi.ui.book;

/**
 * One row of a book list.
 */
public class BookListEntity {

    private String bid;
    private String title;
    /**
     * Short introduction.
     */
    private String context;

    public String getBid() {
        return bid;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }
}
