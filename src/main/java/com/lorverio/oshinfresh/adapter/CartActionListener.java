package com.lorverio.oshinfresh.adapter;

import com.lorverio.oshinfresh.model.Category;
import com.lorverio.oshinfresh.model.Category2;

/**
 * Callbacks for picking an offer (Category2) or an address (Category).
 */
public interface CartActionListener {
    void onOfferSelected(Category2 offer);
    void onAddressSelected(Category address);


}
