/*
 * Shows a list of Address2 records as rows, marks the one whose shipping id matches the id given
 * at construction, and passes row taps to an AddressClickListener. Each row's menu button gets an
 * AddressMenuOpener, which opens a popup whose edit item starts EditAddressActivity for that row's
 * address. The context field is filled in onCreateViewHolder and read later by the opener and its
 * menu listener, so it only holds a value once at least one row has been created. setListener must
 * be called before a row is tapped, because the tap handler calls whatever listener getListener
 * returns.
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
import com.lorverio.oshinfresh.model.Address2;

import java.util.ArrayList;

/**
 * Adapter for the address list. A row gets its selected marker when its getShippingId() value, read as
 * an int, equals selectedId.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder; AddressMenuOpener and
     * AddressMenuItemClickListener reach it through this adapter.
     */
    Context context;
    /**
     * Held by reference as passed in; the click callback hands this same list back along with the
     * tapped position.
     */
    ArrayList<Address2> addresses;
    AddressClickListener listener;
    int selectedId;

    public interface AddressClickListener{
        /**
         * Receives the whole list plus the index, so the receiver reads the chosen Address2
         * itself.
         */
        void onAddressClicked(ArrayList<Address2> addresses,int position);
    }
    public AddressAdapter(ArrayList<Address2> addresses, int selectedId) {
        this.addresses = addresses;
        this.selectedId= selectedId;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        Address2 address = addresses.get(position);
        // getShippingId() must hold a decimal integer string, because parseInt throws
        // NumberFormatException for anything else, including null.
        if(selectedId == Integer.parseInt(address.getShippingId())){
            holder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIndicator.setVisibility(View.INVISIBLE);
        }
        holder.userName.setText(address.getName());
        holder.flatNo.setText(address.getFlatNo());
        holder.street.setText(address.getStreet());
        holder.location.setText(address.getLocality());
        // A new opener is made on each bind and carries this holder and position, which the
        // popup's edit item uses to pick the address.
        holder.menuButton.setOnClickListener(new AddressMenuOpener(this,holder,position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound, not one looked up at tap
                // time.
                getListener().onAddressClicked(addresses,position);
            }
        });
    }

    public void setListener(AddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.address_row_item,parent,false);
        return new AddressViewHolder(view);
    }

    public AddressClickListener getListener() {
        return listener;
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder{
        View selectedIndicator;
        ImageButton menuButton;
        TextView userName , street , location,flatNo;
        public AddressViewHolder(View itemView) {
            super(itemView);
            selectedIndicator = itemView.findViewById(R.id.v_selected_address);
            menuButton = itemView.findViewById(R.id.ib_choose_address_menu);
            TextView type = itemView.findViewById(R.id.tv_delivery_address_type);
            userName = itemView.findViewById(R.id.tv_delivery_address_user_name);
            flatNo = itemView.findViewById(R.id.tv_delivery_address_flat_office_house_no);
            street = itemView.findViewById(R.id.tv_delivery_address_street_society);
            location = itemView.findViewById(R.id.tv_delivery_address_location);

        }
    }
}
