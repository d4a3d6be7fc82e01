/*
 * Robolectric test that opens the search screen from the home search button and types into the
 * box. It then picks a suggestion, opens the matching product, and finally checks that an HTML
 * reply does not leave the loading overlay up. Suggestions and results are read through
 * HomeCatalogueTest's row and text helpers.
 */
package com.lorverio.oshinfresh;

import static com.lorverio.oshinfresh.HomeCatalogueTest.row;
import static com.lorverio.oshinfresh.HomeCatalogueTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home search button's screen: suggestions, their products and details. */
@RunWith(RobolectricTestRunner.class)
public class SearchProductTest {
    @Before
    public void backend() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void typedTextShowsSuggestionsWhoseProductsOpenDetails() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_search_products).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();

        AutoCompleteTextView box = search.findViewById(R.id.actv_search_product);
        RecyclerView suggestions = search.findViewById(R.id.rv_search_result);
        // Each letter is awaited on its own: the wait compares adapter objects, so the screen must
        // set a new adapter for each reply before the next letter is typed.
        for (char c : "man".toCharArray()) {
            Object before = suggestions.getAdapter();
            box.append(String.valueOf(c));
            TestBackend.waitFor(() -> suggestions.getAdapter() != before);
        }
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // The text "man" matches a single product, whose name view ends in "in " while the
        // category name sits in its own view.
        assertEquals(1, suggestions.getAdapter().getItemCount());
        View suggestion = row(suggestions, 0);
        assertEquals("Mango in ", text(suggestion, R.id.tv_product_name));
        assertEquals("Fruits", text(suggestion, R.id.tv_category_name));

        // Picking a suggestion hides the suggestion list and loads the matching products into the
        // second list.
        suggestion.performClick();
        RecyclerView results = search.findViewById(R.id.rv_search_product);
        TestBackend.waitFor(() -> results.getAdapter() != null);
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        View mango = row(results, 0);
        assertEquals("Mango", text(mango, R.id.tv_product_title));
        mango.performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(6, details.getIntExtra("product_id", 0));

        // With the backend sending HTML pages, one more letter must still end with no ProgressBar
        // shown.
        TestBackend.htmlPage(true);
        box.append("g");
        TestBackend.waitFor(() -> !LoginTest.busy(search.getWindow().getDecorView()));
    }
}
