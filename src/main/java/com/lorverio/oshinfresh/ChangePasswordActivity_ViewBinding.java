/*
 * Fills ChangePasswordActivity's toolbar, button, form layout and three password fields from the
 * inflated layout when ButterKnife.bind(this) runs in onCreate. Each required lookup raises an
 * error naming the field if its id is missing or the view has a different type, so the activity
 * uses these fields without null checks.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_change_password, "field 'toolbar'", Toolbar.class);
        target.btnChangePassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_change_password, "field 'btnChangePassword'", Button.class);
        target.llChangePassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
        // These three TextInputEditText fields are what the validators check and what
        // submitChangePassword reads into the request.
        target.tieOldPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tie_change_password_old_password, "field 'tieOldPassword'", TextInputEditText.class);
        target.tieNewPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tie_change_password_new_password, "field 'tieNewPassword'", TextInputEditText.class);
        target.tieConfirmPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tie_change_password_confirm_password, "field 'tieConfirmPassword'", TextInputEditText.class);
    }

    /**
     * Empty, so the bound view references are kept.
     */
    @Override
    public void unbind() {
    }
}
