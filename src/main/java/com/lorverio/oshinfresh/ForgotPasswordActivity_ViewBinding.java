/*
 * Connects ForgotPasswordActivity's view fields to the views in its layout. ButterKnife.bind finds
 * this class by the activity's class name plus the _ViewBinding suffix, then calls this
 * constructor with the activity's root view. Every lookup is required, so a missing id or a view
 * of the wrong type fails at bind time with a message naming the field.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_forgot_password,"field 'toolbar'", Toolbar.class);
        target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_forgot_password_email,"field 'tilEmail'", TextInputLayout.class);
        target.tieEmail = Utils.findRequiredViewAsType(source, R.id.tie_forgot_password_email,"field 'tieEmail'", TextInputEditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_forgot_password_submit,"field 'btnSubmit'", Button.class);
        target.llForgotPassword = Utils.findRequiredViewAsType(source, R.id.ll_forgot_password,"field 'llForgotPassword'", LinearLayout.class);
    }

    /**
     * Nothing is released here, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {}
}
