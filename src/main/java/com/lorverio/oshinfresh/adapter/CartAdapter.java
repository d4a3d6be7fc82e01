/*
 * Binds each cart row to a CartItem and keeps the on-device cart store, the hosting CartActivity
 * and two callbacks in step as the user changes quantities. onCreateViewHolder captures the
 * parent's Context. onBindViewHolder uses that Context to open a CartDatabase, cast to
 * CartActivity and load thumbnails through the shared RequestManager. Each bound row shows its
 * stored quantity, formatted prices and a quantity label. Its buttons write the new quantity back,
 * ask the activity to reload, retotal or rebuild its order data, and notify the listeners.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.CartActivity;
import com.lorverio.oshinfresh.R;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    /**
     * Set in onCreateViewHolder; it is null until the first holder is created, and binding needs
     * it.
     */
    Context context;
    ArrayList<CartItem> cartItems;
    /**
     * Replaced with a new CartDatabase on every bind; the click handlers read this field, so they
     * use the instance created most recently.
     */
    CartDatabase cartDatabase;
    /**
     * Both listeners must be set before rows are tapped: the quantity listener gets row,
     * next-button and add-button taps, and the item listener gets every increase or decrease.
     */
    CartQuantityListener quantityListener;
    CartItemListener itemListener;

    public CartAdapter(ArrayList<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    @Override
    public void onBindViewHolder(final CartViewHolder holder, final int position) {
        // The Context is the one captured in onCreateViewHolder and must be a CartActivity, or
        // this cast throws.
        cartDatabase = new CartDatabase(context);
        final CartActivity cartActivity = (CartActivity) context;
        final CartItem item = cartItems.get(position);
        // The lookup item carries only the cart id and product id, which is all the count and
        // quantity queries are given.
        CartItem checkItem = new CartItem();
        checkItem.setCartId(item.getCartId());
        checkItem.setProductId(item.getProductId());

        // When the product is in the cart, the stored quantity goes into the counter that the
        // increase and decrease handlers later parse.
        if(cartDatabase.countProductInCart(checkItem) > 0) {
            holder.quantityLayout.setVisibility(View.GONE);
            holder.addToCartLayout.setVisibility(View.VISIBLE);

            int quantity = cartDatabase.getItemQuantity(checkItem);
            holder.cartCountText.setText(quantity+"");
        }

        final String imageUrl = "http://shop.example/images/product/thumb/" + item.getImage();
        // Thumbnails go through the shared Volley ImageLoader, so repeated URLs come from its
        // in-memory cache; the launcher icon shows while loading and on error.
        ImageLoader imageLoader = RequestManager.getInstance(context).getImageLoader();
        imageLoader.get(imageUrl, ImageLoader.getImageListener(holder.imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        holder.imageView.setImageUrl(imageUrl, imageLoader);
        holder.imageView.setImageUrl(imageUrl, imageLoader);

        holder.titleText.setText(item.getProductName());
        holder.weightText.setText(item.getUnitQty()+" "+item.getUnitName());

        // Java's DecimalFormat uses only the last grouping size, so this groups digits by three
        // and always prints two decimals: 1234567.5 gives "1,234,567.50", and 0.5 gives ".50"
        // because no integer digit is required.
        final DecimalFormat formatter = new DecimalFormat("##,##,###.00");
        // Html.fromHtml with a flag exists from API 24 (N), and older devices use the one-argument
        // form; either way the decoded entity is put before the formatted price.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.originalPriceText.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY)+formatter.format(item.getOriginalPrice()));
            holder.discountPriceText.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY)+formatter.format(item.getDiscountPrice()));
        } else {
            holder.originalPriceText.setText(Html.fromHtml("&#8377;")+formatter.format(item.getOriginalPrice()));
            holder.discountPriceText.setText(Html.fromHtml("&#8377;")+formatter.format(item.getDiscountPrice()));
        }

        String quantity = "";
        // The label follows the unit name: kg becomes KG or GM using the kg and gm strings, pcs
        // and box show the count held in productKg, and any other unit leaves only a blank.
        String unit = item.getUnitName();

        Log.d("AMOUNT", item.getProductAmount());
        if(unit.equalsIgnoreCase("kg")) {
            String productGm = item.getProductGm();
            String productKg = item.getProductKg();
            unit = "";
            if(!productKg.equals("")) {
                if(!productGm.equals("")) {
                    // Grams beyond whole kilograms are appended after a dot, e.g. kg "2" and gm
                    // "250" give "2.250", gm "50" gives "2.050". productGm must parse as an integer.
                    productKg = productKg+"."+String.format("%03d", Integer.parseInt(productGm)%1000);
                    Log.d("QUANTITY", productKg);
                }
                Log.d("QUANTITY", productKg);
                unit = "KG";
                quantity = productKg;
            }

            // Grams alone, for example kg "" and gm "750", give "750 GM"; when both are empty the
            // label stays blank.
            if(productKg.equals("") && !productGm.equals("")) {
                unit = "GM";
                quantity = productGm;
            }
        } else if(unit.equalsIgnoreCase("pcs")) {
            // Piece and box counts are read from the productKg field; for example, "6" with pcs
            // gives "6 PCS".
            String productPcs = item.getProductKg();
            unit = "PCS";
            quantity = productPcs;
        } else if(unit.equalsIgnoreCase("box")) {
            String productBox = item.getProductKg();
            quantity = productBox;
            unit = "BOX";
        } else {
            unit = "";
        }

        holder.quantityText.setText(quantity+" "+unit);

        holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setPriceText(holder.totalAmountText, item);

        // Swaps the layouts the same way as for an item already in the cart, then passes the tap
        // to the quantity listener.
        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.quantityLayout.setVisibility(View.GONE);
                holder.addToCartLayout.setVisibility(View.VISIBLE);
                getQuantityListener().onProductClick(holder, position);
            }
        });

        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh CartItem carries the product id, unit quantity, unit price and new
                // count, which are the fields the database update and delete are given.
                CartItem cartItem = new CartItem();
                cartItem.setUnitQty(cartItems.get(position).getUnitQty());
                cartItem.setDiscountPrice(cartItems.get(position).getDiscountPrice());
                cartItem.setProductId(cartItems.get(position).getProductId());
                // The counter text supplies the current quantity and must hold an integer; for
                // example, "3" becomes 2 here.
                int quantity = Integer.parseInt(holder.cartCountText.getText().toString())-1;
                cartItem.setItemQty(quantity);
                // At zero the item is deleted and the activity reloads the list and the cart
                // count. Otherwise the counter and the stored quantity drop by one, and the
                // activity recomputes its total and order data.
                if(quantity == 0) {
                    cartDatabase.deleteItem(cartItem);
                    cartActivity.loadCartItems();
                    cartActivity.updateCartCountLabel();
                } else {
                    holder.cartCountText.setText(quantity+"");
                    double amount = quantity * cartItems.get(position).getDiscountPrice();
                    cartDatabase.updateQuantities(cartItem);
                    cartActivity.updateTotal();
                    cartActivity.buildOrderJson();
                }

                // The total text comes from the CartItem captured at bind time, so it shows that
                // stored amount until the row is bound again.
                setPriceText(holder.totalAmountText, item);
                getItemListener().onItemChanged(holder, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row and tapping the next button both report onProductClick; the
                // quantity listener must be set first.
                getQuantityListener().onProductClick(holder, position);
            }
        });

        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getQuantityListener().onProductClick(holder, position);
            }
        });

        // Removal matches on product id alone; the activity then reloads the list and the cart
        // count.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItem cartItem = new CartItem();
                cartItem.setProductId(item.getProductId());
                cartDatabase.deleteItem(cartItem);
                cartActivity.loadCartItems();
                cartActivity.updateCartCountLabel();
            }
        });

        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItem cartItem = new CartItem();
                cartItem.setUnitQty(cartItems.get(position).getUnitQty());
                cartItem.setDiscountPrice(cartItems.get(position).getDiscountPrice());
                cartItem.setProductId(item.getProductId());
                // The counter is updated before the database write; for example, "3" becomes 4,
                // which is shown and then stored.
                int quantity = Integer.parseInt(holder.cartCountText.getText().toString())+1;
                cartItem.setItemQty(quantity);
                holder.cartCountText.setText(quantity+"");
                double amount = quantity * cartItems.get(position).getDiscountPrice();
                cartDatabase.updateQuantities(cartItem);
                setPriceText(holder.totalAmountText, item);
                // The activity recomputes its total and order data only after the new quantity is
                // stored.
                cartActivity.updateTotal();
                cartActivity.buildOrderJson();

                getItemListener().onItemChanged(holder, position);

            }
        });

    }

    /**
     * Shows the item's productAmount parsed as a float; for example, "125.5" shows as 125.50 after
     * the entity prefix. A non-numeric amount throws NumberFormatException.
     */
    private void setPriceText(TextView totalAmountText, CartItem item) {
        double price = Float.parseFloat(item.getProductAmount());
        final DecimalFormat formatter = new DecimalFormat("##,##,###.00");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            totalAmountText.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY)+""+formatter.format(price));
        } else {
            totalAmountText.setText(Html.fromHtml("&#8377;")+""+formatter.format(price));
        }
    }

    public void setQuantityListener(CartQuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    public void setItemListener(CartItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public CartItemListener getItemListener() {
        return itemListener;
    }

    public CartQuantityListener getQuantityListener() {
        return quantityListener;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Saving the parent's Context here is what gives onBindViewHolder its Context, since a
        // holder is created before it is bound.
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.cart_row_item, parent, false);
        CartViewHolder holder = new CartViewHolder(view);
        return holder;
    }

    /**
     * Holds one row's views; quantityLayout and addToCartLayout are toggled against each other
     * when an item is in the cart.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {

        TextView weightText;
        TextView titleText;
        TextView discountPriceText;
        TextView originalPriceText;
        TextView totalAmountText;
        NetworkImageView imageView;
        Button addToCartButton;
        LinearLayout quantityLayout;
        LinearLayout addToCartLayout;
        Button decreaseButton;
        Button increaseButton;
        TextView cartCountText;
        ImageButton removeButton;
        ImageButton nextButton;
        TextView quantityText;

        public CartViewHolder(View itemView) {
            super(itemView);

            quantityText = itemView.findViewById(R.id.tv_cart_product_quantity);
            removeButton = itemView.findViewById(R.id.ib_remove_cart_item);
            nextButton = itemView.findViewById(R.id.ib_product_next);
            weightText = itemView.findViewById(R.id.tv_product_weight);
            titleText = itemView.findViewById(R.id.tv_product_title);
            discountPriceText = itemView.findViewById(R.id.tv_product_discount_price);
            totalAmountText = itemView.findViewById(R.id.tv_product_total_amount);
            TextView offerText = itemView.findViewById(R.id.tv_product_offer);
            originalPriceText = itemView.findViewById(R.id.tv_product_original_price);
            imageView = itemView.findViewById(R.id.iv_product_image);
            addToCartButton = itemView.findViewById(R.id.btn_product_add_to_cart);
            decreaseButton = itemView.findViewById(R.id.btn_product_decrease_cart_item);
            increaseButton = itemView.findViewById(R.id.btn_product_increase_cart_item);
            cartCountText = itemView.findViewById(R.id.tv_product_cart_item);
            quantityLayout = itemView.findViewById(R.id.ll_product_qty);
            addToCartLayout = itemView.findViewById(R.id.ll_product_add_to_cart);
        }
    }

    /**
     * Implemented by the screen to react to a row, next-button or add-button tap; position is the
     * adapter position captured at bind time.
     */
    public interface CartQuantityListener {
        void onProductClick(CartViewHolder holder, int position);
    }

    /**
     * Called after each quantity change made with the increase or decrease buttons.
     */
    public interface CartItemListener {
        void onItemChanged(CartViewHolder holder, int position);
    }
}
