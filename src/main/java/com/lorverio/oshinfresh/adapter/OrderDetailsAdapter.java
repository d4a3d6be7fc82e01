/*
 * Lists the items of an order, each row showing the product name, the unit and quantity, a
 * per-unit price worked out from the line total and quantity, and the line total itself.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.R;
import com.lorverio.oshinfresh.model.OrderDetailItem;

import java.util.ArrayList;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsViewHolder> {
    Context context;
    /**
     * Each entry's price and quantity strings must parse as floats, or bind throws
     * NumberFormatException.
     */
    ArrayList<OrderDetailItem> details;

    public OrderDetailsAdapter(ArrayList<OrderDetailItem> details) {
        this.details = details;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(OrderDetailsViewHolder holder, int position) {
        OrderDetailItem detailItem = details.get(position);
        // Unit price is getOrderPrice() divided by getOrderQuantity(), both parsed as floats, so a weight such
        // as "2.25" works and 250 / 3 gives 83.333336. A quantity of "0" gives
        // Infinity (or NaN for 0/0) rather than an exception.
        float price =Float.parseFloat(detailItem.getOrderPrice()) /Float.parseFloat( detailItem.getOrderQuantity());
        // The float is joined by string concatenation, so Float.toString sets its look: 250 over 2
        // shows "125.0" after the entity prefix, with no grouping or fixed decimals.
        holder.price.setText(""+Html.fromHtml("&#8377;")+price);
        holder.name.setText(detailItem.getProductName());
        // Shows getUnitName(), then " : ", then the quantity, e.g. "X" and "3" give "X : 3".
        holder.quantity.setText(detailItem.getUnitName()+" : "+detailItem.getOrderQuantity());
        // The line total is the raw getOrderPrice() string, unparsed, so "250" shows as "250" next
        // to a per-unit "125.0".
        holder.amount.setText(""+Html.fromHtml("&#8377;")+detailItem.getOrderPrice());
    }

    @Override
    public OrderDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent but used only for inflation here.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.order_details_row_item,parent,false);
        OrderDetailsViewHolder holder = new OrderDetailsViewHolder(view);
        return holder;
    }

    public class  OrderDetailsViewHolder extends RecyclerView.ViewHolder{
        TextView amount,price,name,quantity;
        public OrderDetailsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_order_details_name);
            price = itemView.findViewById(R.id.tv_order_details_price);
            amount = itemView.findViewById(R.id.tv_order_details_amount);
            quantity = itemView.findViewById(R.id.tv_order_details_qty);
        }
    }
}
