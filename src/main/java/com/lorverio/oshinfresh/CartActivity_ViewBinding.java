/*
 * Fills CartActivity's view fields from the inflated layout when ButterKnife.bind(this) runs in
 * its onCreate. Each lookup finds a view by id in source and casts it to the field's type. A
 * missing view or a wrong type raises an error naming the field, so layout ids and field types
 * must match.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class CartActivity_ViewBinding implements Unbinder {
    public CartActivity_ViewBinding(CartActivity target, View source) {
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_cart, "field 'toolbar'", Toolbar.class);
        target.btnStartShopping = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_cart_start_shopping, "field 'btnStartShopping'", Button.class);
        target.tvCartCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cart_item_count, "field 'tvCartCount'", TextView.class);
        target.llNoRecord = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_cart_no_record, "field 'llNoRecord'", LinearLayout.class);
        target.llCheckout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_checkout, "field 'llCheckout'", LinearLayout.class);
        target.rvCart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_cart_product, "field 'rvCart'", RecyclerView.class);
        target.tvAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cart_amount, "field 'tvAmount'", TextView.class);
        // llCart is the anchor view for CartActivity's snackbars.
        target.llCart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    }

    /**
     * Empty, so the view fields keep their references after unbind.
     */
    @Override
    public void unbind() {
    }
}
