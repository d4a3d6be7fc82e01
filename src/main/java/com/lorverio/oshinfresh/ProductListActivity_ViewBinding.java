/*
 * Wires ProductListActivity's view fields to the views in its layout. The constructor looks up
 * each id under the given root and assigns the view to the matching package-private field, which
 * needs this class to be in the same package. Utils.findRequiredViewAsType throws, naming the
 * field, when a view is missing or has another type, so layout ids and field types must stay in
 * step.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProductListActivity_ViewBinding implements Unbinder {
    /**
     * Called through ButterKnife.bind, with the activity's decor view as the root.
     */
    public ProductListActivity_ViewBinding(ProductListActivity productListActivity, View view) {
        productListActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.tl_product, "field 'toolbar'", Toolbar.class);
        productListActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_product_list_title, "field 'tvTitle'", TextView.class);
        productListActivity.ibCart = Utils.findRequiredViewAsType(view, R.id.ib_product_cart, "field 'ibCart'", ImageButton.class);
        productListActivity.tvCartCount = Utils.findRequiredViewAsType(view, R.id.tv_product_cart_count, "field 'tvCartCount'", TextView.class);
        productListActivity.rv_product = Utils.findRequiredViewAsType(view, R.id.rv_product, "field 'rv_product'", RecyclerView.class);
        productListActivity.pb_product = Utils.findRequiredViewAsType(view, R.id.pb_product, "field 'pb_product'", ProgressBar.class);
        productListActivity.llNoRecordFound = Utils.findRequiredViewAsType(view, R.id.ll_product_no_record_found, "field 'llNoRecordFound'", LinearLayout.class);
        productListActivity.llError = Utils.findRequiredViewAsType(view, R.id.ll_product_error, "field 'llError'", LinearLayout.class);
        productListActivity.tvError = Utils.findRequiredViewAsType(view, R.id.tv_product_error, "field 'tvError'", TextView.class);
        productListActivity.btnRetry = Utils.findRequiredViewAsType(view, R.id.btn_product_retry, "field 'btnRetry'", Button.class);
    }

    /**
     * Leaves every field set; unbinding clears nothing.
     */
    @Override
    public void unbind() {
    }
}
