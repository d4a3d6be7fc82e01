/*
 * Plain holder for one cart row. CartDatabase copies each getter into a tblCart column on insert
 * and fills each setter from a cursor column when reading rows back. The int fields default to 0
 * and the string fields to null.
 */
package com.lorverio.oshinfresh.model;

public class CartItem {
    /**
     * Field productId holds the product id (setProductId and getProductId), while cartId holds the
     * cart row id (setCartId and getCartId). Renaming a field must keep each setter and getter
     * pair on the same field.
     */
    int productId,cartId,priceId,unitId,itemQty,unitQty,discountPrice,originalPrice;
    /**
     * The weight and amount values stay strings in the table as well. getTotalAmount sums
     * productAmount in SQLite, where text that is not numeric adds 0 to the total.
     */
    String productName,unitName,image,productKg,productGm,productAmount;

    public String getProductAmount() {
        return productAmount;
    }

    /**
     * cartId comes from the autoincremented cart_id column. insertItem never writes it, so it is
     * set only on items read back by getAllItems.
     */
    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public int getCartId() {
        return cartId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * updateQuantities writes this value back together with itemQty and unitQty for every row with
     * the same productId.
     */
    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getImage() {
        return image;
    }

    public void setExtraQty(int qty) {}

    public void setProductGm(String productGm) {
        this.productGm = productGm;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setProductKg(String productKg) {
        this.productKg = productKg;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getProductGm() {
        return productGm;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductKg() {
        return productKg;
    }

    /**
     * Every lookup, update and delete in CartDatabase matches on productId, so all rows sharing
     * one id change together.
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getProductName() {
        return productName;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setExtraPrice(int price) {}

    public int getPriceId() {
        return priceId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * The table stores unit_qty in a VARCHAR column, and getAllItems reads it back with getInt,
     * which converts the stored text to a number.
     */
    public void setUnitQty(int unitQty) {
        this.unitQty = unitQty;
    }

    public int getItemQty() {
        return itemQty;
    }

    public int getUnitId() {
        return unitId;
    }

    public int getUnitQty() {
        return unitQty;
    }

    public String getUnitName() {
        return unitName;
    }
}
