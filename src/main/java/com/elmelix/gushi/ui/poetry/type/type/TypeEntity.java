package com.elmelix.gushi.ui.poetry.type.type;

/**
 * A poem tag; tgid filters the poem list.
 */
public class TypeEntity {

    private String tgid;
    private String name;

    public String getTgid() {
        return tgid;
    }

    public String getName() {
        return name;
    }
}
