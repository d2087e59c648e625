package com.elmelix.gushi.ui.poetry;

/**
 * An author with a short biography as HTML.
 */
public class AuthorEntity {

    private String name;
    /**
     * Holds the biography HTML, not an Android Context.
     */
    private String context;

    public String getName() {
        return name;
    }

    public String getContext() {
        return context;
    }
}
