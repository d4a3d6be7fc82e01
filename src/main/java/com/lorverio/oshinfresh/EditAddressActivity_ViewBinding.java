/*
 * Connects EditAddressActivity's seven view fields to views in the inflated layout and releases
 * them again. The constructor is reached through ButterKnife.bind and finds each view by id in
 * source, casting it to the field's type. unbind clears its own target reference and then nulls
 * every field, and a second call throws IllegalStateException.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class EditAddressActivity_ViewBinding implements Unbinder {
    private EditAddressActivity target;

    public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
this.target=target;

// findRequiredViewAsType throws an exception naming the quoted field if the id is absent or the
// view has another type, so a layout mismatch shows up at bind time.
target.toolbar= Utils.findRequiredViewAsType(source, R.id.tl_edit_address, "field 'toolbar'", Toolbar.class);
target.tieName= Utils.findRequiredViewAsType(source, R.id.tie_customer_edit_name, "field 'tieName'", TextInputEditText.class);
target.tieFlatNo= Utils.findRequiredViewAsType(source, R.id.tie_customer_edit_flat_no, "field 'tieFlatNo'", TextInputEditText.class);
target.tieStreet= Utils.findRequiredViewAsType(source, R.id.tie_customer_edit_street, "field 'tieStreet'", TextInputEditText.class);
target.tieLocality= Utils.findRequiredViewAsType(source, R.id.tie_customer_edit_locality, "field 'tieLocality'", TextInputEditText.class);
target.btnAddressSubmit= Utils.findRequiredViewAsType(source, R.id.btn_address_edit_address, "field 'btnAddressSubmit'", Button.class);
target.llAddress= Utils.findRequiredViewAsType(source, R.id.ll_edit_address_activity, "field 'llAddress'", LinearLayout.class);
}


@Override
@CallSuper
public void unbind() {
EditAddressActivity target=this.target;
        if(target==null)
        throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

target.toolbar=null;
target.tieName=null;
target.tieFlatNo=null;
target.tieStreet=null;
target.tieLocality=null;
target.btnAddressSubmit=null;
target.llAddress=null;
        }
}
