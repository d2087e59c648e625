package com.elmelix.gushi.ui.poetry.type.form;

/**
 * A poem form built on the client; xid filters the poem list.
 */
public class FormEntity {

    private String xid;
    private String name;

    /**
     * chose is what FormFragment passes; nothing reads it, so it is not kept.
     */
    public FormEntity(String xid, String name, boolean chose) {
        // Nothing can change either field after construction, and chose is dropped.
        this.xid = xid;
        this.name = name;
    }

    public String getXid() {
        return xid;
    }

    public String getName() {
        return name;
    }
}
