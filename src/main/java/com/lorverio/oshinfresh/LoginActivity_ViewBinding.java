/*
 * Binds the login screen's two buttons, toolbar, three input layouts with their edit texts and the
 * forgot-password text into LoginActivity's package-visible fields. Each lookup goes through
 * ButterKnife's Utils, which throws IllegalStateException naming the field when the id is absent
 * or the view is of another class. unbind leaves every field in place.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Runs against the already inflated login layout; an exception part way through leaves the
   * remaining fields null.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_login_next, "field 'btnNext'", Button.class);
    target.btnCreateAccount = Utils.findRequiredViewAsType(source, R.id.btn_login_create_account, "field 'btnCreateAccount'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_login, "field 'toolbar'", Toolbar.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_login_email, "field 'tilEmail'", TextInputLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_login_password, "field 'tilPassword'", TextInputLayout.class);
    // The mobile-number views are required lookups too, so the login layout must contain them.
    target.tilMobile = Utils.findRequiredViewAsType(source, R.id.til_login_mobile_number, "field 'tilMobile'", TextInputLayout.class);
    target.tieEmail = Utils.findRequiredViewAsType(source, R.id.tie_login_email, "field 'tieEmail'", TextInputEditText.class);
    target.tiePassword = Utils.findRequiredViewAsType(source, R.id.tie_login_password, "field 'tiePassword'", TextInputEditText.class);
    target.tieMobile = Utils.findRequiredViewAsType(source, R.id.tie_login_mobile_number, "field 'tieMobile'", TextInputEditText.class);
    target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tv_login_forgot_password, "field 'tvForgotPassword'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
