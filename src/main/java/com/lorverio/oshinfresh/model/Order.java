/*
 * Holds one order's id, customer id, date, time and status as strings. Nothing is parsed or
 * validated, so each getter returns exactly what its setter stored.
 */
package com.lorverio.oshinfresh.model;

/**
 * One order of the customer's list: five strings, each null until its setter runs.
 */
public class Order {
    private String customerId;
    /**
     * The date and time are kept in separate strings that nothing combines or checks, so whatever
     * format is given is kept as it is.
     */
    private String orderDate;
    private String orderId;
    private String orderTime;
    private String statusName;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerName(String customerName) {}

    public String getOrderDate() {
        return orderDate;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
