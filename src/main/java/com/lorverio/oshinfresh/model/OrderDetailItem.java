package com.lorverio.oshinfresh.model;

/**
 * Four string slots, null until set. orderPrice and unitName are declared below the methods that use
 * them, which Java allows.
 */
public class OrderDetailItem {
    private String productName;
    private String orderQuantity;

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    private String orderPrice;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setProductPrice(String productPrice) {}

    public String getUnitName() {
        return unitName;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    private String unitName;
}
