/*
 * Lists Order records as rows of date, time, order id and status, and reports a tap on the row or
 * on its next button to an OrderClickListener. Both taps send the whole list and the bound
 * position, so the receiver picks the Order out itself. The listener must be set with setListener
 * before a row is tapped, since the handlers call it through getListener.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.R;
import com.lorverio.oshinfresh.model.Order;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    Context context;
    ArrayList<Order> orders;
    /**
     * Shared by the two click handlers of every row.
     */
    OrderClickListener listener;

    public interface OrderClickListener {
        /**
         * position indexes into orders and is the value captured when the row was bound.
         */
        void onOrderClicked(ArrayList<Order> orders, int position);
    }

    public OrderAdapter(ArrayList<Order> orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        Order order = orders.get(position);
        // Each getter's value is shown as it is, with no formatting.
        holder.status.setText(order.getStatusName());
        holder.time.setText(order.getOrderTime());
        holder.orderId.setText(order.getOrderId());
        holder.date.setText(order.getOrderDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onOrderClicked(orders, position);
            }
        });
        // The next button repeats the row's callback with the same arguments, giving a second
        // target for the same action.
        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onOrderClicked(orders, position);
            }
        });
    }

    public void setListener(OrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored from the parent only for inflation; bind does not use it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.order_row_item, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        return holder;
    }

    public OrderClickListener getListener() {
        return listener;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView date, time, orderId, status;
        ImageButton nextButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            nextButton = itemView.findViewById(R.id.ib_order_next);
            date = itemView.findViewById(R.id.tv_order_date);
            orderId = itemView.findViewById(R.id.tv_order_id);
            time = itemView.findViewById(R.id.tv_order_time);
            status = itemView.findViewById(R.id.tv_order_status);
        }
    }
}
