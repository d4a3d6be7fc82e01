package com.lorverio.oshinfresh.model;

import java.io.Serializable;

/**
 * Five string slots, null until set. Serializable, so any new field must be serializable too.
 * first to fourth are package-private, and fifth is private and reached only through its
 * accessors.
 */
public class Address2 implements Serializable {
    String first,second,third,fourth;
    private String fifth;

    public String getFifth() {
        return fifth;
    }

    public void setCustomerId(String sixth) {}

    public void setFifth(String fifth) {
        this.fifth = fifth;
    }

    public String getSecond() {
        return second;
    }

    public String getFourth() {
        return fourth;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getThird() {
        return third;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
