/*
 * Binds the tl_cash view, as a Toolbar, to the target's toolbar field; unbind is empty, so nothing
 * is released.
 */
package com.lorverio.oshinfresh;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

public class CashActivity_ViewBinding implements Unbinder {
    public CashActivity_ViewBinding(CashActivity target, View source) {
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_cash, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
    }
}
