/*
 * Copies fourteen views from the activity's layout into its package-visible fields by id;
 * ButterKnife.bind in onCreate relies on this before any field is read. Each lookup throws if the
 * id is missing or the view has a different type, naming the field in its message. Click listeners
 * and the dialog views are not bound here; the activity sets them up itself.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddressAndDateTimeActivity_ViewBinding implements Unbinder {
    /**
     * Runs every lookup at construction, so a broken layout fails as soon as the activity binds,
     * not on first use.
     */
    public AddressAndDateTimeActivity_ViewBinding(AddressAndDateTimeActivity activity, View view) {
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.tl_address_date_Time, "field 'toolbar'", Toolbar.class);
        activity.cv_delivery_text = Utils.findRequiredViewAsType(view, R.id.cv_delivery_text, "field 'cv_delivery_text'", CardView.class);
        activity.cv_pay_on_delivery = Utils.findRequiredViewAsType(view, R.id.cv_pay_on_delivery, "field 'cv_pay_on_delivery'", CardView.class);
        activity.llProceed = Utils.findRequiredViewAsType(view, R.id.ll_proceed_payment, "field 'llProceed'", LinearLayout.class);
        activity.ibSelectDateTime = Utils.findRequiredViewAsType(view, R.id.ib_select_time, "field 'ibSelectDateTime'", ImageButton.class);
        activity.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_delivery_date_time, "field 'tvTime'", TextView.class);
        activity.llAddressDateTime = Utils.findRequiredViewAsType(view, R.id.ll_address_date_time, "field 'llAddressDateTime'", LinearLayout.class);
        activity.tvName = Utils.findRequiredViewAsType(view, R.id.tv_delivery_address_user_name, "field 'tvName'", TextView.class);
        activity.tvFlatNo = Utils.findRequiredViewAsType(view, R.id.tv_delivery_address_flat_office_house_no, "field 'tvFlatNo'", TextView.class);
        activity.tvSociety = Utils.findRequiredViewAsType(view, R.id.tv_delivery_address_street_society, "field 'tvSociety'", TextView.class);
        activity.ivEditAddress = Utils.findRequiredViewAsType(view, R.id.iv_edit_address, "field 'ivEditAddress'", ImageView.class);
        activity.tvLocation = Utils.findRequiredViewAsType(view, R.id.tv_delivery_address_location, "field 'tvLocation'", TextView.class);
        activity.cv_delivery_address = Utils.findRequiredViewAsType(view, R.id.cv_delivery_address, "field 'cv_delivery_address'", CardView.class);
        activity.cv_delivery_date_time = Utils.findRequiredViewAsType(view, R.id.cv_delivery_date_time, "field 'cv_delivery_date_time'", CardView.class);
    }

    /**
     * Leaves every field assigned, so the activity still references its views after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
