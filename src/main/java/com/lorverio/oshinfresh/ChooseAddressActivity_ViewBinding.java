/*
 * Assigns ChooseAddressActivity's toolbar, address list and add-address text view from source by
 * layout id. Each quoted name must match the activity field it fills.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws when an id is missing from source or names a view of another
   * type, so the layout must hold all three views.
   */
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target, View source) {
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_choose_address, "field 'toolbar'", Toolbar.class);
    target.rvChooseAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_choose_address, "field 'rvChooseAddress'", RecyclerView.class);
    target.tvAddNewAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_add_new_address, "field 'tvAddNewAddress'", TextView.class);
  }

  /**
   * Nothing is released here, so the bound views stay referenced after unbind() runs.
   */
  @Override
  public void unbind() {
  }
}
