/*
 * Looks up SignUpActivity's toolbar, four text inputs and sign-up button by id, and stores them in
 * the activity's package-private fields when ButterKnife.bind runs. A missing view, or one of
 * another class, makes the lookup throw with the quoted field name. The activity's onClick
 * switches on the same button id, so a rename must be made in both places; unbind does nothing.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class SignUpActivity_ViewBinding implements Unbinder {
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_sign_up, "field 'toolbar'", Toolbar.class);
    target.tieName = Utils.findRequiredViewAsType(source, R.id.tie_sign_up_name, "field 'tieName'", TextInputEditText.class);
    target.tieEmail = Utils.findRequiredViewAsType(source, R.id.tie_sign_up_email, "field 'tieEmail'", TextInputEditText.class);
    target.tieMobileNumber = Utils.findRequiredViewAsType(source, R.id.tie_sign_up_mobile_number, "field 'tieMobileNumber'", TextInputEditText.class);
    target.tiePassword = Utils.findRequiredViewAsType(source, R.id.tie_sign_up_password, "field 'tiePassword'", TextInputEditText.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
