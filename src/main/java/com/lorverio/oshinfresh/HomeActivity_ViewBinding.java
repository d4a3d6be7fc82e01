/*
 * Copies view references out of an inflated layout into a HomeActivity's fields, in the form
 * ButterKnife generates for its bind step. The constructor looks up each id under source, checks
 * it against the expected widget class and assigns it straight into the target's non-private
 * fields. ButterKnife's Utils throws IllegalStateException, quoting the field description string,
 * when an id is absent or of another type. unbind is empty, so the fields keep their views
 * afterwards.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * source must already hold the inflated home layout. Fields are set in order, so if one lookup
   * throws, those above it are assigned and the rest stay null.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    target.ibCart = Utils.findRequiredViewAsType(source, R.id.ib_cart, "field 'ibCart'", ImageButton.class);
    target.btnSearchProducts = Utils.findRequiredViewAsType(source, R.id.btn_search_products, "field 'btnSearchProducts'", Button.class);
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.rvHomeLowPrices = Utils.findRequiredViewAsType(source, R.id.rv_home_low_prices, "field 'rvHomeLowPrices'", RecyclerView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_home_dots, "field 'llDots'", LinearLayout.class);
    target.llLowPrice = Utils.findRequiredViewAsType(source, R.id.ll_low_price, "field 'llLowPrice'", LinearLayout.class);
    target.llCategoryWise = Utils.findRequiredViewAsType(source, R.id.ll_category_wise, "field 'llCategoryWise'", LinearLayout.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_low_price_view_all, "field 'tvViewAll'", TextView.class);
    // Two parallel error groups follow, each a container, image, text and retry button: the
    // ll_home_error set and the ll_low_price_error set, kept as separate views.
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_home_error, "field 'llError'", LinearLayout.class);
    target.ivConnection = Utils.findRequiredViewAsType(source, R.id.iv_home_no_connection, "field 'ivConnection'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_home_error, "field 'tvError'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_home_retry, "field 'btnRetry'", Button.class);
    target.llLowPriceError = Utils.findRequiredViewAsType(source, R.id.ll_low_price_error, "field 'llLowPriceError'", LinearLayout.class);
    target.ivLowPriceConnection = Utils.findRequiredViewAsType(source, R.id.iv_low_price_no_connection, "field 'ivLowPriceConnection'", ImageView.class);
    target.tvLowPriceError = Utils.findRequiredViewAsType(source, R.id.tv_low_price_error, "field 'tvLowPriceError'", TextView.class);
    target.btnLowPriceRetry = Utils.findRequiredViewAsType(source, R.id.btn_low_price_retry, "field 'btnLowPriceRetry'", Button.class);
    target.llCategoryNoFound = Utils.findRequiredViewAsType(source, R.id.ll_category_product_no_record, "field 'llCategoryNoFound'", LinearLayout.class);
    target.llLowPriceNoFound = Utils.findRequiredViewAsType(source, R.id.ll_low_price_no_record, "field 'llLowPriceNoFound'", LinearLayout.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home_slider, "field 'vpHome'", ViewPager.class);
  }

  /**
   * Nothing is released or nulled here; the target keeps every bound reference until it is itself
   * discarded.
   */
  @Override
  public void unbind() {
  }
}
