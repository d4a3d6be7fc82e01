/*
 * Attaches EditUserProfileActivity's six view fields to views in the activity's inflated layout,
 * and detaches them again. ButterKnife.bind in onCreate builds this with the activity and its
 * window's view, and each lookup finds a view by id and casts it. unbind nulls the fields once and
 * throws IllegalStateException on any later call.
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

public class EditUserProfileActivity_ViewBinding implements Unbinder {
    private EditUserProfileActivity target;

    public EditUserProfileActivity_ViewBinding(EditUserProfileActivity target, View source) {
this.target=target;

// A missing id or a wrong view type throws here, with the quoted field name in the message.
target.toolbar= Utils.findRequiredViewAsType(source, R.id.tl_edit_profile, "field 'toolbar'", Toolbar.class);
target.btnUpdateProfile= Utils.findRequiredViewAsType(source, R.id.btn_edit_profile_update, "field 'btnUpdateProfile'", Button.class);
target.tieEmail= Utils.findRequiredViewAsType(source, R.id.tie_edit_profile_email, "field 'tieEmail'", TextInputEditText.class);
target.tieMobileNumber= Utils.findRequiredViewAsType(source, R.id.tie_edit_profile_mobile_number, "field 'tieMobileNumber'", TextInputEditText.class);
target.tieName= Utils.findRequiredViewAsType(source, R.id.tie_edit_profile_name, "field 'tieName'", TextInputEditText.class);
target.llEditProfile= Utils.findRequiredViewAsType(source, R.id.ll_edit_profile, "field 'llEditProfile'", LinearLayout.class);
}


@Override
@CallSuper
public void unbind() {
EditUserProfileActivity target=this.target;
        // target is cleared just below, before the fields are nulled, and that is what makes a
        // repeated call land in this check.
        if(target==null)
        throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

target.toolbar=null;
target.btnUpdateProfile=null;
target.tieEmail=null;
target.tieMobileNumber=null;
target.tieName=null;
target.llEditProfile=null;
        }
}
