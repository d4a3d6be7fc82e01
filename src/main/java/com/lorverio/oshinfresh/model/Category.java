package com.lorverio.oshinfresh.model;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable. Both current fields are
 * Strings.
 */
public class Category implements Serializable {
    String value;
    public String key;

    /**
     * key is a public field and can be changed directly, while value is set only here.
     */
    public Category(String key, int id, int parentId, String value) {

        this.key = key;
        this.value = value;
    }

    public String getImage() {
        return value;
    }

    public String getName() {
        return key;
    }

}
