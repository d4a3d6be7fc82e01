/*
 * Looks up the order-details screen's views by resource id and stores each one in a field of the
 * given OrderDetailsActivity: the list, toolbar, table and six text views for amounts, id, date
 * and status. The activity can read these fields only after the constructor has run, and unbind
 * throws on every call, so no field is ever cleared through it.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderDetailsActivity_ViewBinding implements Unbinder
{
  /**
   * Searches the given view for each id in turn. Utils.findRequiredViewAsType throws when an id is
   * not found or the view has another type, and the quoted field name is used in that error
   * message. Because of this, the layout passed in must contain all nine ids.
   */
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity activity, View view)
  {
    activity.rvOrderDetails = Utils.findRequiredViewAsType(view, R.id.rv_order_details, "field 'rvOrderDetails'", RecyclerView.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.tl_my_orders_details, "field 'toolbar'", Toolbar.class);
    activity.tableView = Utils.findRequiredViewAsType(view, R.id.table_order_details, "field 'tableView'", TableLayout.class);
    activity.tvGrossAmount = Utils.findRequiredViewAsType(view, R.id.tv_order_details_gross_amount, "field 'tvGrossAmount'", TextView.class);
    activity.tvNetAmount = Utils.findRequiredViewAsType(view, R.id.tv_order_details_net_amount, "field 'tvNetAmount'", TextView.class);
    activity.tvDiscountAmount = Utils.findRequiredViewAsType(view, R.id.tv_order_details_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    activity.tvOrderID = Utils.findRequiredViewAsType(view, R.id.tv_order_details_id, "field 'tvOrderID'", TextView.class);
    activity.tvOrderDate = Utils.findRequiredViewAsType(view, R.id.tv_order_details_date, "field 'tvOrderDate'", TextView.class);
    activity.tvOrderStatus = Utils.findRequiredViewAsType(view, R.id.tv_order_details_status, "field 'tvOrderStatus'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
