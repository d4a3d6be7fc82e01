package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Finds the offer screen's toolbar, offer list, error panel with its message and retry button, and
 * no-record panel in source by id, and assigns each to OfferActivity's fields.
 */
public class OfferActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if the id is absent or the view is of another class; the quoted text names
   * the field in that message.
   */
  public OfferActivity_ViewBinding(OfferActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_offer, "field 'toolbar'", Toolbar.class);
    target.rvOffers = Utils.findRequiredViewAsType(source, R.id.rv_offers, "field 'rvOffers'", RecyclerView.class);
    target.llofferError = Utils.findRequiredViewAsType(source, R.id.ll_offer_error, "field 'llofferError'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_offer_error, "field 'tvError'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_offer_retry, "field 'btnRetry'", Button.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.ll_offer_no_record_found, "field 'llNoRecord'", LinearLayout.class);
  }

  /**
   * The body is empty, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
