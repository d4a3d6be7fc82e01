/*
 * Callback for a section's expand toggle, reporting the section and its new state.
 */
package com.lorverio.oshinfresh.adapter;

import com.lorverio.oshinfresh.model.Category2;

public interface SectionToggleListener {
    void onSectionToggled(Category2 section, boolean toggled);
}
