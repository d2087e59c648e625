package com.elmelix.gushi.ui.book;

/**
 * One chapter of a book: text and notes, both HTML.
 */
public class BookEntity {

    private String title;
    /**
     * This context holds the chapter text, not an Android Context.
     */
    private String context;
    /**
     * Translation and notes; may be empty.
     */
    private String yiwen;

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getYiwen() {
        return yiwen;
    }
}
