package com.elmelix.gushi.ui.poetry.type.dynasty;

/**
 * A dynasty; cid filters the poem list.
 */
public class DynastyEntity {

    /**
     * No setters; cid and name are filled only by parsing.
     */
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
