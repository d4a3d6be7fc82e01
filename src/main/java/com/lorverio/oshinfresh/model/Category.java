package com.lorverio.oshinfresh.model;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable. Both current fields are
 * Strings.
 */
public class Category implements Serializable {
    String image;
    public String name;

    /**
     * name is a public field and can be changed directly, while image is set only here.
     */
    public Category(String name, int id, int parentId, String image) {

        this.name = name;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

}
