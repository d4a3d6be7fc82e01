/*
 * Handles clicks in the address row popup: the edit item opens EditAddressActivity with the row's
 * Address2 under the extra key "locality", read through the opener's adapter and position.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lorverio.oshinfresh.EditAddressActivity;
import com.lorverio.oshinfresh.R;

class AddressMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final AddressMenuOpener opener;

    AddressMenuItemClickListener(AddressMenuOpener opener) {
        this.opener = opener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
            if(item.getItemId() == R.id.mn_choose_address_edit){
                Intent intent = new Intent(opener.adapter.context, EditAddressActivity.class);
                intent.putExtra("locality", opener.adapter.addresses.get(opener.position));
                opener.adapter.context.startActivity(intent);
            }
        // Every item returns false, the edit item included, so the click is reported as not
        // consumed; ids other than the edit item do nothing.
        return false;
    }
}
