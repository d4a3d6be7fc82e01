/*
 * Holds one search suggestion as three strings: product name, category name and category id.
 * categoryId is text, so any caller that needs a number must parse it.
 */
package com.lorverio.oshinfresh.model;

public class SearchItem {
    String productName,categoryName,categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
