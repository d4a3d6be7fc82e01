/*
 * Binds SearchUserLocationActivity's view fields to views in its layout by id, and unbind sets
 * them back to null. The constructor looks up each of the ten views and assigns it straight into
 * the activity's package-visible fields.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class SearchUserLocationActivity_ViewBinding implements Unbinder {
    private SearchUserLocationActivity target;

    public SearchUserLocationActivity_ViewBinding(SearchUserLocationActivity activity, View view) {
        this.target = activity;
        // Each lookup fails with an error naming the field if the id is missing from the layout or
        // the view is of a different class.
        activity.toolbar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tl_search_location, "field 'toolbar'", Toolbar.class);
        activity.edSearch = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ed_search_text, "field 'edSearch'", EditText.class);
        activity.ibClear = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ib_search_clear, "field 'ibClear'", ImageButton.class);
        activity.rvResult = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_search_result, "field 'rvResult'", RecyclerView.class);
        activity.pbSearch = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.pb_search_result, "field 'pbSearch'", ProgressBar.class);
        activity.llSearch = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        activity.cvSavedAddress = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cv_saved_address, "field 'cvSavedAddress'", CardView.class);
        activity.cvRecent = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cv_recent_search, "field 'cvRecent'", CardView.class);
        activity.btnRecentAddress = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_recent_searched, "field 'btnRecentAddress'", Button.class);
        activity.btnMyLocation = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_search_my_location, "field 'btnMyLocation'", Button.class);
    }

    @Override
    public void unbind() {
        SearchUserLocationActivity activity = this.target;
        // A second call returns here because target was cleared on the first, so unbind can be
        // called more than once.
        if (activity == null) {
            return;
        }
        // Dropping the activity and every view reference lets them be collected after unbinding.
        this.target = null;
        activity.toolbar = null;
        activity.edSearch = null;
        activity.ibClear = null;
        activity.rvResult = null;
        activity.pbSearch = null;
        activity.llSearch = null;
        activity.cvSavedAddress = null;
        activity.cvRecent = null;
        activity.btnRecentAddress = null;
        activity.btnMyLocation = null;
    }
}
