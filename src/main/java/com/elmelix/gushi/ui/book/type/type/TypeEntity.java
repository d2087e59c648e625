package com.elmelix.gushi.ui.book.type.type;

/**
 * A book category inside one of the four sections; classid filters the book list.
 */
public class TypeEntity {

    private String classid;
    private String classname;

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }
}
