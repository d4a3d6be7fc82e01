/*
 * Looks up the address-screen views in source by their resource ids and stores each one in the
 * matching package-visible field of MyAddressesActivity, so the activity can use the toolbar, the
 * address list, the add-address text, the title and the container after binding.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyAddressesActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws at once if the id is absent from source or the view is not of the requested
   * class; the quoted field text names the field in that error.
   */
  public MyAddressesActivity_ViewBinding(MyAddressesActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_choose_address, "field 'toolbar'", Toolbar.class);
    target.rvChooseAddress = Utils.findRequiredViewAsType(source, R.id.rv_choose_address, "field 'rvChooseAddress'", RecyclerView.class);
    target.tvAddNewAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_new_address, "field 'tvAddNewAddress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.ll_choose_address = Utils.findRequiredViewAsType(source, R.id.ll_choose_address, "field 'll_choose_address'", LinearLayout.class);
  }

  /**
   * The body is empty, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
