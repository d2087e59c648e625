package com.elmelix.gushi.ui.rhesis.type.theme;

/**
 * A theme of famous lines; classid filters the line list.
 */
public class ThemeEntity {

    /**
     * No setters; classid and classname come only from the parsed reply.
     */
    private String classid;
    private String classname;

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }
}
