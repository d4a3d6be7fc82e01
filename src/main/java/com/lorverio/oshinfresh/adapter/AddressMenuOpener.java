/*
 * Opens the choose_address popup menu anchored on a row's menu button and wires its items to an
 * AddressMenuItemClickListener that reads this opener's adapter, holder and position.
 */
package com.lorverio.oshinfresh.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.lorverio.oshinfresh.R;

class AddressMenuOpener implements View.OnClickListener {
    final AddressAdapter adapter;
    final AddressAdapter.AddressViewHolder holder;
    final int position;

    AddressMenuOpener(AddressAdapter adapter, AddressAdapter.AddressViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A new popup is built on each tap, using the adapter's context that was stored when rows
        // were created.
        PopupMenu popupMenu = new PopupMenu(adapter.context,holder.menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.choose_address, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new AddressMenuItemClickListener(this));
        popupMenu.show();
    }
}
