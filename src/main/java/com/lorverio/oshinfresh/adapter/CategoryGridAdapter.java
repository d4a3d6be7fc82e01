/*
 * Renders a grid that mixes full-width section headers and one-cell category tiles from one shared
 * list of Objects, telling them apart by whether an entry is a Category2. The list instance
 * belongs to the caller, which rebuilds it and then notifies the adapter, so this class only reads
 * it. Each row's view type is the layout resource to inflate, and the holder looks up only the
 * views of that layout. Tile taps, header taps and toggle changes are passed to the two listeners
 * given at construction.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.lorverio.oshinfresh.R;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.model.Category;
import com.lorverio.oshinfresh.model.Category2;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.GridViewHolder> {

    private final CategoryClickListener itemListener;
    private final SectionToggleListener sectionListener;
    private final Context context;
    /**
     * The same list object the caller passed in; Category2 entries are sections, and every other
     * entry is cast to Category when bound.
     */
    private ArrayList<Object> items;

    public CategoryGridAdapter(Context context, ArrayList<Object> items, final GridLayoutManager layoutManager,
                               CategoryClickListener itemListener, SectionToggleListener sectionListener) {
        this.context = context;
        this.itemListener = itemListener;
        this.sectionListener = sectionListener;
        this.items = items;
        // sections span the full row, items take one cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 3 columns a section returns 3 and fills its own row, while each category
                // returns 1, so three categories share each row beneath it.
                return (isSectionAt(position) ? layoutManager.getSpanCount() : 1);
            }
        });
    }

    /**
     * Sections are recognised only by type, so the order of entries alone decides which tiles sit
     * under which header.
     */
    private boolean isSectionAt(int position) {
        return items.get(position) instanceof Category2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // RecyclerView binds a holder only to a position whose view type matches the one it was
        // created with, so the stored type tells which cast and which views apply.
        switch (holder.viewType) {
            case R.layout.layout_item:
                final Category category = (Category) items.get(position);
                holder.titleText.setText(category.getName());
                String url = "http://shop.example/images/category/" + category.getImage();
                if (!url.equals("")) {
                    Picasso.with(context).load(url).into(holder.imageView);
                }

                // grid item click
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemListener.onCategoryClick(category);
                    }
                });
                break;
            case R.layout.layout_section:
                final Category2 section = (Category2) items.get(position);
                holder.sectionText.setText(section.getName());
                holder.descriptionText.setText("" + section.getDescription());
                String sectionImageUrl = "http://shop.example/images/category/" + section.getImage();
                ImageLoader imageLoader = RequestManager.getInstance(context).getImageLoader();
                // Volley shows the launcher icon while loading and on failure, and setImageUrl
                // then binds the NetworkImageView to this URL through the same loader.
                imageLoader.get(sectionImageUrl, ImageLoader.getImageListener(holder.sectionImage, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
                holder.sectionImage.setImageUrl(sectionImageUrl, imageLoader);

                // grid section click
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemListener.onSectionClick(section);
                    }
                });

                holder.sectionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemListener.onSectionClick(section);
                    }
                });

                holder.nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemListener.onSectionClick(section);
                    }
                });

                // The checked state comes from section.expanded, so a rebuilt list shows each
                // section's current expansion. The previous section's listener is dropped first, so
                // setting the state does not report it to that section.
                holder.sectionToggle.setOnCheckedChangeListener(null);
                holder.sectionToggle.setChecked(section.expanded);

                holder.sectionToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // Fires only for changes made after binding, because the state above was
                        // set with no listener attached; the receiver decides whether to apply the
                        // new state.
                        sectionListener.onSectionToggled(section, checked);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
        // directly without a lookup.
        if (isSectionAt(position)) {
            return R.layout.layout_section;
        } else {
            return R.layout.layout_item;
        }
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(viewType, parent, false);
        GridViewHolder viewHolder = new GridViewHolder(view, viewType);
        return viewHolder;
    }

    /**
     * Holds the views of either layout; only the group matching viewType is looked up, the other
     * fields stay null, and binding touches only the matching group.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleText;
        View rootView;

        ImageButton nextButton;
        TextView descriptionText, sectionText;
        NetworkImageView sectionImage;
        ToggleButton sectionToggle;
        /**
         * Kept so binding can choose its branch from the holder alone.
         */
        int viewType;

        public GridViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            this.rootView = itemView;
            if (viewType == R.layout.layout_item) {
                imageView = itemView.findViewById(R.id.iv_sub_category_image);
                LinearLayout ll = itemView.findViewById(R.id.ll_product);
                titleText = itemView.findViewById(R.id.text_item);
            } else {
                descriptionText = itemView.findViewById(R.id.text_section_description);
                nextButton = itemView.findViewById(R.id.ib_section_next);
                sectionText = itemView.findViewById(R.id.text_section);
                sectionImage = itemView.findViewById(R.id.tv_section_image);
                sectionToggle = itemView.findViewById(R.id.toggle_button_section);
            }
        }
    }
}
