/*
 * Binds the inquiry form's toolbar, four text inputs and submit button from an inflated layout
 * into InquiryActivity's package-visible fields. ButterKnife's Utils throws if an id is missing or
 * of another type, and unbind leaves the fields as they are.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class InquiryActivity_ViewBinding implements Unbinder {
  /**
   * Lookups run in field order, so a failure leaves the later fields null.
   */
  public InquiryActivity_ViewBinding(InquiryActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_inquiry, "field 'toolbar'", Toolbar.class);
    target.tieName = Utils.findRequiredViewAsType(source, R.id.tie_inquiry_name, "field 'tieName'", TextInputEditText.class);
    target.tieEmail = Utils.findRequiredViewAsType(source, R.id.tie_inquiry_email, "field 'tieEmail'", TextInputEditText.class);
    target.tieMobileNumber = Utils.findRequiredViewAsType(source, R.id.tie_inquiry_mobile_number, "field 'tieMobileNumber'", TextInputEditText.class);
    target.tieMessage = Utils.findRequiredViewAsType(source, R.id.tie_inquiry_message, "field 'tieMessage'", TextInputEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_inquiry_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
