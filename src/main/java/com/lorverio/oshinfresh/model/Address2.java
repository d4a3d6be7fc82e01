package com.lorverio.oshinfresh.model;

import java.io.Serializable;

/**
 * Five string slots, null until set. Serializable, so any new field must be serializable too.
 * name to locality are package-private, and shippingId is private and reached only through its
 * accessors.
 */
public class Address2 implements Serializable {
    String name,flatNo,street,locality;
    private String shippingId;

    public String getShippingId() {
        return shippingId;
    }

    public void setCustomerId(String customerId) {}

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public String getLocality() {
        return locality;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
    }

    public String getName() {
        return name;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getStreet() {
        return street;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
