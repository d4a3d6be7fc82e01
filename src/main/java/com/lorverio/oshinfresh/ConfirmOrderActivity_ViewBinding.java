/*
 * Connects ConfirmOrderActivity's layout to its view fields during ButterKnife.bind, so the
 * activity can use the toolbar, the table, the address and total text views, the container and the
 * button right after binding.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

/**
 * Fills the nine view fields of ConfirmOrderActivity from source by layout id. The quoted names
 * must match the activity's fields.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if its id is missing or names another view type. The activity uses these
   * fields in onCreate, so such a failure stops the screen from starting.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    // This button gets the click listener that leads to placeOrder.
    target.btnConfirmOrder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_confirm_order_place, "field 'btnConfirmOrder'", Button.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_confirm_order, "field 'toolbar'", Toolbar.class);
    target.tlConfirmOrder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.table_confirm_order, "field 'tlConfirmOrder'", TableLayout.class);
    target.tvTotalAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_details_gross_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvLocation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_address_location, "field 'tvLocation'", TextView.class);
    target.tvUserName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_address_user_name, "field 'tvUserName'", TextView.class);
    target.tvSociety = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_address_street_society, "field 'tvSociety'", TextView.class);
    target.tvFlatNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_address_flat_office_house_no, "field 'tvFlatNo'", TextView.class);
    // This container is the view the activity's snackbars attach to.
    target.llConfirmOrder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_confirm_order, "field 'llConfirmOrder'", LinearLayout.class);
  }

  /**
   * Nothing is released, so the bound views stay referenced after unbind() runs.
   */
  @Override
  public void unbind() {
  }
}
