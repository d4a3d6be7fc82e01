/*
 * Shows each string of a list as one text row, in list order.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.R;

import java.util.ArrayList;

public class OfferDeliveryAdapter extends RecyclerView.Adapter<OfferDeliveryAdapter.OfferDeliveryViewHolder> {
    Context context;
    /**
     * Held by reference; changes to it show up only after the adapter is notified of them.
     */
    ArrayList<String> items;

    public OfferDeliveryAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(OfferDeliveryViewHolder holder, int position) {
        // An empty list gives getItemCount 0, so this is never called.
        holder.text.setText(items.get(position));
    }

    @Override
    public OfferDeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is kept from the parent and used only to inflate offer_delivery_item, whose
        // tv_offer_delivery_text view each bind fills.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.offer_delivery_item,parent,false);
        return new OfferDeliveryAdapter.OfferDeliveryViewHolder(view);
    }

    public class OfferDeliveryViewHolder extends RecyclerView.ViewHolder{
        TextView text;
        public OfferDeliveryViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_offer_delivery_text);
        }
    }
}
