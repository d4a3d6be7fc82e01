package com.lorverio.oshinfresh.model;

/**
 * Four string slots, null until set. first and fourth are declared below the methods that use
 * them, which Java allows.
 */
public class OrderDetailItem {
    private String second;
    private String third;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    private String first;

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setFifth(String fifth) {}

    public String getFourth() {
        return fourth;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    private String fourth;
}
