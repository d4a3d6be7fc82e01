/*
 * Holds one catalogue product, with its name, unit and thumbnail as strings, and its ids,
 * quantities and prices as ints, plus a description and eighthCount. Each value is written through
 * a setter and read back unchanged. Because the class is Serializable, a Product can be passed in
 * an Intent extra or a Bundle, and any new field must be serializable too.
 */
package com.lorverio.oshinfresh.model;

import java.io.Serializable;

public class Product implements Serializable {
    /**
     * These fields have no modifier, so they are package-private and other classes in the model
     * package can read them without the getters.
     */
    String productName,unitName,thumbUrl;
    /**
     * Nothing here derives discountPrice from price or checks one against the other. setQty also
     * does not enforce maxQty: with maxQty 10, setQty(12) keeps 12.
     */
    int productId,qty,priceId,unitId,price,discountPrice,maxQty;

    public String getDescription() {
        return description;
    }

    public void setCityId(int cityId) {}

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * description and eighthCount are private, so they are reached only through their accessors.
     */
    private String description;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getEighthCount() {
        return eighthCount;
    }

    public void setPriceText(String priceText) {}


    public void setEighthCount(int eighthCount) {
        this.eighthCount = eighthCount;
    }

    private int eighthCount;

    public String getProductName() {
        return productName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setMaxQty(int maxQty) {
        this.maxQty = maxQty;
    }

    public int getQty() {
        return qty;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getMaxQty() {
        return maxQty;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }
}
