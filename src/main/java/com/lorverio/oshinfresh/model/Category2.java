package com.lorverio.oshinfresh.model;

import java.io.Serializable;

public class Category2 implements Serializable {
    String title,subtitle,note;
    public boolean expanded;
    int count;

    /**
     * expanded always starts false. It is a public field, so callers change it directly, since
     * there is no setter.
     */
    public Category2(String title, String subtitle, int count, String note) {

        this.title = title;
        expanded = false;
        this.count = count;
        this.subtitle=subtitle;
        this.note=note;
    }

     public String getDescription() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getImage() {
        return note;
    }

    public String getName() {
        return title;
    }

}
