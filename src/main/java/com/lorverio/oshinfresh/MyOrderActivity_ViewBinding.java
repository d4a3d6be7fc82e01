/*
 * Finds the order screen's views in source by resource id and assigns them to MyOrderActivity's
 * fields: the toolbar, the no-order panel with its start-shopping button, the order list, and the
 * error panel with its message and retry button.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws at once if the id is missing from source or the view has another class; the
   * quoted text names the field in that message.
   */
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_my_orders, "field 'toolbar'", Toolbar.class);
    target.llNoOrderRecord = Utils.findRequiredViewAsType(source, R.id.ll_my_order_no_record, "field 'llNoOrderRecord'", LinearLayout.class);
    target.btnStartShopping = Utils.findRequiredViewAsType(source, R.id.btn_my_order_start_shopping, "field 'btnStartShopping'", Button.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_order_error, "field 'llError'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_order_error, "field 'tvError'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_order_retry, "field 'btnRetry'", Button.class);
  }

  /**
   * The body is empty, so the activity's fields still point at their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
