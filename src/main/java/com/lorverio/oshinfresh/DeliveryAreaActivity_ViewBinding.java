/*
 * Assigns the views DeliveryAreaActivity switches between by layout id: the toolbar, the area
 * list, the error panel with its text and retry button, and the no-record panel.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class DeliveryAreaActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws if an id is missing or names another view type. The quoted
   * names, including lldeliveryError as spelled, must match the activity fields.
   */
  public DeliveryAreaActivity_ViewBinding(DeliveryAreaActivity target, View source) {
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_delivery_area, "field 'toolbar'", Toolbar.class);
    target.rvDeliveryArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_delivery_area, "field 'rvDeliveryArea'", RecyclerView.class);
    target.lldeliveryError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_delivery_error, "field 'lldeliveryError'", LinearLayout.class);
    target.tvError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_delivery_error, "field 'tvError'", TextView.class);
    target.btnRetry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_delivery_retry, "field 'btnRetry'", Button.class);
    target.llNoRecord = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_delivery_no_record_found, "field 'llNoRecord'", LinearLayout.class);
  }

  /**
   * Nothing is released, so the bound views stay referenced after unbind() runs.
   */
  @Override
  public void unbind() {
  }
}
