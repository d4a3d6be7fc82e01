/*
 * Lists search suggestions, each row showing a product name followed by " in " and its category
 * name. Taps go to the SuggestionClickListener with the whole suggestion list and the tapped
 * index, so the receiver reads the chosen item itself.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.R;
import com.lorverio.oshinfresh.model.SearchItem;

import java.util.ArrayList;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<SearchSuggestionAdapter.SuggestionViewHolder> {

    ArrayList<SearchItem> suggestions;
    Context context;
    SuggestionClickListener listener;

    public SearchSuggestionAdapter(ArrayList<SearchItem> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, final int position) {
        final SearchItem item = suggestions.get(position);

        holder.tvCategoryName.setText(item.getCategoryName());
        // For a product "Apples" in category "Fruit", the category view reads "Fruit" and the
        // product view reads "Apples in ".
        holder.productNameText.setText(item.getProductName() + " in ");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at click time, so setListener may be called after rows
                // are bound; position is the one captured when the row was bound.
                getListener().onSuggestionClick(suggestions, position);
            }
        });
    }

    public void setListener(SuggestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent when a holder is created and is used only for
        // inflating rows.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.search_autocomplete_row_item, parent, false);
        return new SuggestionViewHolder(view);
    }

    public SuggestionClickListener getListener() {
        return listener;
    }

    public interface SuggestionClickListener {
        void onSuggestionClick(ArrayList<SearchItem> array, int index);
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder {

        TextView tvCategoryName, productNameText;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
            productNameText = itemView.findViewById(R.id.tv_product_name);
        }
    }
}
