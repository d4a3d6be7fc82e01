/*
 * Assigns SearchProductActivity's toolbar, both lists, the search input, the filter button and the
 * search row from the layout by id when ButterKnife.bind runs in onCreate. findRequiredViewAsType
 * throws, naming the field, if an id is absent or the view has another type. unbind is empty, so
 * the fields keep their views.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchProductActivity_ViewBinding implements Unbinder {
    public SearchProductActivity_ViewBinding(SearchProductActivity searchProductActivity, View view) {
        searchProductActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.tl_search_product, "field 'toolbar'", Toolbar.class);
        searchProductActivity.rvSearchProduct = Utils.findRequiredViewAsType(view, R.id.rv_search_product, "field 'rvSearchProduct'", RecyclerView.class);
        searchProductActivity.rvSearchResult = Utils.findRequiredViewAsType(view, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
        // Bound as an AutoCompleteTextView; the activity attaches a text watcher to it and
        // requests focus on it.
        searchProductActivity.actvSearchProduct = Utils.findRequiredViewAsType(view, R.id.actv_search_product, "field 'actvSearchProduct'", AutoCompleteTextView.class);
        searchProductActivity.ibFilter = Utils.findRequiredViewAsType(view, R.id.ib_filter, "field 'ibFilter'", ImageButton.class);
        searchProductActivity.ll_search = Utils.findRequiredViewAsType(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
