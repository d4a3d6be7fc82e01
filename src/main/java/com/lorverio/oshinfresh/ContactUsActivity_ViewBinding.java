package com.lorverio.oshinfresh;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

/**
 * Only the toolbar is filled from source. unbind() releases nothing.
 */
public class ContactUsActivity_ViewBinding implements Unbinder {
  public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_contact_us, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
