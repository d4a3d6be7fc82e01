package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class AddAddressActivity_ViewBinding implements Unbinder {
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    // Each call throws if the id is absent from activity_add_address or the view is of another
    // class. The quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_add_address, "field 'toolbar'", Toolbar.class);
    target.tieName = Utils.findRequiredViewAsType(source, R.id.tie_customer_add_name, "field 'tieName'", TextInputEditText.class);
    target.tieFlatNo = Utils.findRequiredViewAsType(source, R.id.tie_customer_add_flat_no, "field 'tieFlatNo'", TextInputEditText.class);
    target.tieStreet = Utils.findRequiredViewAsType(source, R.id.tie_customer_add_street, "field 'tieStreet'", TextInputEditText.class);
    target.tieLocality = Utils.findRequiredViewAsType(source, R.id.tie_customer_add_locality, "field 'tieLocality'", TextInputEditText.class);
    // This id is also the case AddAddressActivity.onClick switches on, so renaming it in the
    // layout means changing both.
    target.btnAddressSubmit = Utils.findRequiredViewAsType(source, R.id.btn_address_add_address, "field 'btnAddressSubmit'", Button.class);
    // The root layout is the anchor for the snackbars shown on request errors.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_add_address_activity, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
