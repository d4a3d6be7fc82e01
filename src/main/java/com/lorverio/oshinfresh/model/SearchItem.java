package com.lorverio.oshinfresh.model;

/**
 * Three string slots, all null until set. They are package-private, so classes in this package can
 * use them directly.
 */
public class SearchItem {
    String first,second,third;

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
