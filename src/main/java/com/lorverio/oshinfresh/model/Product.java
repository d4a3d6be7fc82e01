package com.lorverio.oshinfresh.model;

import java.io.Serializable;

/**
 * Holds four labels and eight counts. Counts start at 0 and labels at null until set.
 * Serializable, so every field must stay serializable; today all are Strings or ints.
 */
public class Product implements Serializable {
    /**
     * These labels and the first seven counts are package-private, so classes in this package can
     * read or change them directly.
     */
    String firstLabel,secondLabel,thirdLabel;
    int firstCount,secondCount,thirdCount,fourthCount,fifthCount,sixthCount,seventhCount;

    public String getDescription() {
        return fourthLabel;
    }

    public void setCityId(int ninthCount) {}

    public void setDescription(String fourthLabel) {
        this.fourthLabel = fourthLabel;
    }

    public int getDiscountPrice() {
        return sixthCount;
    }

    public void setDiscountPrice(int sixthCount) {
        this.sixthCount = sixthCount;
    }

    /**
     * fourthLabel and eighthCount are private, so they are reached only through their accessors.
     */
    private String fourthLabel;

    public void setProductName(String firstLabel) {
        this.firstLabel = firstLabel;
    }

    public int getProductId() {
        return firstCount;
    }

    public void setProductId(int firstCount) {
        this.firstCount = firstCount;
    }

    public void setThumbUrl(String thirdLabel) {
        this.thirdLabel = thirdLabel;
    }

    public int getEighthCount() {
        return eighthCount;
    }

    public void setEighthLabel(String eighthLabel) {}


    public void setEighthCount(int eighthCount) {
        this.eighthCount = eighthCount;
    }

    private int eighthCount;

    public String getProductName() {
        return firstLabel;
    }

    public void setUnitName(String secondLabel) {
        this.secondLabel = secondLabel;
    }

    public void setPrice(int fifthCount) {
        this.fifthCount = fifthCount;
    }

    public int getPrice() {
        return fifthCount;
    }

    public void setPriceId(int thirdCount) {
        this.thirdCount = thirdCount;
    }

    public int getPriceId() {
        return thirdCount;
    }

    public void setQty(int secondCount) {
        this.secondCount = secondCount;
    }

    public String getThumbUrl() {
        return thirdLabel;
    }

    public void setMaxQty(int seventhCount) {
        this.seventhCount = seventhCount;
    }

    public int getQty() {
        return secondCount;
    }

    public void setUnitId(int fourthCount) {
        this.fourthCount = fourthCount;
    }

    public int getMaxQty() {
        return seventhCount;
    }

    public int getUnitId() {
        return fourthCount;
    }

    public String getUnitName() {
        return secondLabel;
    }
}
