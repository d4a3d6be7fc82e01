/*
 * Owns the data behind the category grid: sections and their category lists are registered with
 * addSection, then refresh flattens them into the list the adapter displays and notifies it. It
 * also acts as the adapter's toggle listener, so flipping a section's toggle updates that
 * section's expanded flag and rebuilds the grid. Sections added with addSection show nothing until
 * refresh runs.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.model.Category;
import com.lorverio.oshinfresh.model.Category2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CategoryGridPresenter implements SectionToggleListener {

    RecyclerView recyclerView;

    /**
     * Insertion-ordered, so sections appear in the grid in the order addSection was called.
     */
    private LinkedHashMap<Category2, ArrayList<Category>> sectionItemsMap = new LinkedHashMap<>();
    /**
     * Shared by reference with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the current contents.
     */
    private ArrayList<Object> gridItems = new ArrayList<>();
    private CategoryGridAdapter adapter;
    private HashMap<String, Category2> sectionsByKey = new HashMap<>();

    public CategoryGridPresenter(Context context, RecyclerView recyclerView, CategoryClickListener itemListener, int numberOfColumns) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, numberOfColumns);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategoryGridAdapter(context, gridItems, layoutManager, itemListener, this);
        recyclerView.setAdapter(adapter);
        this.recyclerView = recyclerView;
    }

    // flattens the sections and the items of expanded sections into the grid list
    private void rebuildGridItems() {
        // Example: section A expanded with tiles a1 and a2, and section B collapsed with tile b1,
        // gives [A, a1, a2, B].
        gridItems.clear();
        for (Map.Entry<Category2, ArrayList<Category>> entry : sectionItemsMap.entrySet()) {
            gridItems.add(entry.getKey());
            if (entry.getKey().expanded) {
                gridItems.addAll(entry.getValue());
            }
        }
    }

    public void refresh() {
        rebuildGridItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSectionToggled(Category2 section, boolean toggled) {
        // The toggle is applied only when recyclerView.isComputingLayout() is false. Otherwise
        // section.expanded and the grid stay unchanged.
        if (!recyclerView.isComputingLayout()) {
            // expanded has to be set before refresh, because the rebuild reads it to decide which
            // tiles to include.
            section.expanded = toggled;
            refresh();
        }
    }

    public void addSection(String key, int categoryId, String description, ArrayList<Category> items, String image) {
        Category2 section = new Category2(key, description, categoryId, image);
        sectionsByKey.put(key, section);
        sectionItemsMap.put(section, items);
    }
}
