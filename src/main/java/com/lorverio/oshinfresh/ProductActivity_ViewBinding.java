/*
 * Finds the product screen's seven views by resource id and assigns them to ProductActivity's
 * fields. ProductActivity.onCreate calls ButterKnife.bind after setContentView, so the lookups
 * search the inflated layout. Without that order, the required-view lookups would throw. unbind
 * throws on every call, so nothing is released through it.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProductActivity_ViewBinding implements Unbinder
{
  public ProductActivity_ViewBinding(ProductActivity activity, View view)
  {
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // provide all seven views.
    activity.rvProduct = Utils.findRequiredViewAsType(view, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    activity.llNoRecord = Utils.findRequiredViewAsType(view, R.id.ll_product_no_record_found, "field 'llNoRecord'", LinearLayout.class);
    activity.llError = Utils.findRequiredViewAsType(view, R.id.ll_product_error, "field 'llError'", LinearLayout.class);
    activity.tvError = Utils.findRequiredViewAsType(view, R.id.tv_product_error, "field 'tvError'", TextView.class);
    activity.btnRetry = Utils.findRequiredViewAsType(view, R.id.btn_product_retry, "field 'btnRetry'", Button.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.tl_product, "field 'toolbar'", Toolbar.class);
    activity.ib_product_cart_count = Utils.findRequiredViewAsType(view, R.id.ib_product_cart_count, "field 'ib_product_cart_count'", ImageButton.class);
  }
  
  @Override
  public void unbind()
  {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
