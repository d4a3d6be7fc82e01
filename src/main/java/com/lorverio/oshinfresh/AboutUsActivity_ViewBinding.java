/*
 * Fills AboutUsActivity's package-private view fields by id when ButterKnife.bind builds this
 * class with the activity and its root view. A missing or wrongly typed view makes the lookup
 * throw, naming the field, and unbind clears nothing.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutUsActivity_ViewBinding implements Unbinder {
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_about_us, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_about_us, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_about_us, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
