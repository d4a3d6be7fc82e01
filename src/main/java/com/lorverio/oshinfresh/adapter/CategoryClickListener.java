package com.lorverio.oshinfresh.adapter;

import com.lorverio.oshinfresh.model.Category;
import com.lorverio.oshinfresh.model.Category2;

/**
 * Callbacks for tapping a category section (Category2) or a sub-category (Category).
 */
public interface CategoryClickListener {
    void onSectionClick(Category2 section);
    void onCategoryClick(Category category);


}
