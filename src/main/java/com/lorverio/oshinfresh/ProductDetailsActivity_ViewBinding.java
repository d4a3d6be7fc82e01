/*
 * Binds the view fields of ProductDetailsActivity that the activity uses but never assigns itself.
 * ButterKnife.bind(this) in onCreate finds this class by its name and runs the constructor with
 * the activity's root view. Each field is looked up by layout id and checked against the expected
 * view type. unbind leaves every field in place.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ProductDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Sets each field from the view with the matching id; findRequiredViewAsType throws if the
     * view is missing or of another type, and puts the quoted field name in that error.
     */
    public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
        target.tieGram = Utils.findRequiredViewAsType(source, R.id.tie_product_details_gram, "field 'tieGram'", TextInputEditText.class);
        target.tilGram = Utils.findRequiredViewAsType(source, R.id.til_product_details_gram, "field 'tilGram'", TextInputLayout.class);
        target.tieKiloGram = Utils.findRequiredViewAsType(source, R.id.tie_product_details_kilogram, "field 'tieKiloGram'", TextInputEditText.class);
        target.tilKiloGram = Utils.findRequiredViewAsType(source, R.id.til_product_details_kilo, "field 'tilKiloGram'", TextInputLayout.class);
        target.llQty = Utils.findRequiredViewAsType(source, R.id.ll_qty, "field 'llQty'", LinearLayout.class);
        target.llAddToCart = Utils.findRequiredViewAsType(source, R.id.ll_add_to_cart, "field 'llAddToCart'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_product_details, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_details_title, "field 'tvTitle'", TextView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductName'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        target.btnIncreaseCartItem = Utils.findRequiredViewAsType(source, R.id.btn_increase_cart_item, "field 'btnIncreaseCartItem'", Button.class);
        target.btnDecreaseCartItem = Utils.findRequiredViewAsType(source, R.id.btn_decrease_cart_item, "field 'btnDecreaseCartItem'", Button.class);
        target.tvCartItem = Utils.findRequiredViewAsType(source, R.id.tv_cart_item, "field 'tvCartItem'", TextView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_to_cart, "field 'btnAdd'", Button.class);
        target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_product_details_cart_count, "field 'tvCartCount'", TextView.class);
        target.ibCart = Utils.findRequiredViewAsType(source, R.id.ib_product_details_cart_count, "field 'ibCart'", ImageButton.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_details_description, "field 'tvDescription'", TextView.class);
        target.llProductDetails = Utils.findRequiredViewAsType(source, R.id.ll_product_details, "field 'llProductDetails'", LinearLayout.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_product_details_error, "field 'llError'", LinearLayout.class);
        target.svProduct = Utils.findRequiredViewAsType(source, R.id.sv_product_details, "field 'svProduct'", ScrollView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_product_details_error, "field 'tvError'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_product_image, "field 'viewPager'", ViewPager.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_product_details_retry, "field 'btnRetry'", Button.class);
        target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_product_details_dots, "field 'llDots'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
