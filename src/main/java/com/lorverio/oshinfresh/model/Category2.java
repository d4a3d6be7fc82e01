package com.lorverio.oshinfresh.model;

import java.io.Serializable;

public class Category2 implements Serializable {
    String title,subtitle,note;
    public boolean selected;
    int count;

    /**
     * selected always starts false. It is a public field, so callers change it directly, since
     * there is no setter.
     */
    public Category2(String title, String subtitle, int count, String note) {

        this.title = title;
        selected = false;
        this.count = count;
        this.subtitle=subtitle;
        this.note=note;
    }

     public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

}
