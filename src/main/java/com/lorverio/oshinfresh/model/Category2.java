package com.lorverio.oshinfresh.model;

import java.io.Serializable;

public class Category2 implements Serializable {
    String name,description,image;
    public boolean expanded;
    int categoryId;

    /**
     * expanded always starts false. It is a public field, so callers change it directly, since
     * there is no setter.
     */
    public Category2(String name, String description, int categoryId, String image) {

        this.name = name;
        expanded = false;
        this.categoryId = categoryId;
        this.description=description;
        this.image=image;
    }

     public String getDescription() {
        return description;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

}
