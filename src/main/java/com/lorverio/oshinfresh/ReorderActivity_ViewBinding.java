/*
 * Assigns ReorderActivity's toolbar and start-shopping button from the layout by id; a missing
 * view or a wrong type throws when the activity binds, and unbind leaves both fields set.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReorderActivity_ViewBinding implements Unbinder {
    public ReorderActivity_ViewBinding(ReorderActivity reorderActivity, View view) {
        reorderActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.tl_re_order, "field 'toolbar'", Toolbar.class);
        reorderActivity.btnStartShoping = Utils.findRequiredViewAsType(view, R.id.btn_re_order_start_shopping, "field 'btnStartShoping'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
