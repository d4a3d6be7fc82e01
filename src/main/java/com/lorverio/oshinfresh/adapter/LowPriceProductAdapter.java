/*
 * Binds Product records to rows that show an image, name, pack size and a struck-through original
 * price beside the discounted one. On bind it asks CartDatabase whether the product is already in
 * the cart, and if so shows the quantity stepper with the stored count instead of the add button.
 * The plus and minus buttons rewrite the cart row, deleting it when the count reaches zero, and
 * then report through LowPriceQuantityListener, while row taps and the add button report through
 * LowPriceItemListener. The context field is set in onCreateViewHolder and used in bind for the
 * database and image loader, and both listeners must be set before any row or button is tapped.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.R;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;
import com.lorverio.oshinfresh.model.Product;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class LowPriceProductAdapter extends RecyclerView.Adapter<LowPriceProductAdapter.LowPriceViewHolder>{
    /**
     * Set with setItemListener; called by row taps and by the add button.
     */
    LowPriceItemListener itemListener;
    LowPriceQuantityListener quantityListener;
    ArrayList<Product> products;
    /**
     * Replaced with a new instance on every bind; the button handlers use whichever instance this
     * field holds when they run.
     */
    CartDatabase cartDatabase;
    Context context;


    public LowPriceProductAdapter(ArrayList<Product> products) {
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a product's id changes if the list is reordered.
        return position;
    }

    @Override
    public void onBindViewHolder(final LowPriceViewHolder holder, final int position) {
        cartDatabase = new CartDatabase(context);
        final Product product = products.get(position);

        // The lookup key sets only the product id.
        CartItem cartItem = new CartItem();
        cartItem.setProductId(product.getProductId());

        // A count above zero switches the row to the stepper and seeds its text with the stored
        // quantity, which the plus and minus handlers later parse back.
        if(cartDatabase.countProductInCart(cartItem)>0){
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            int quantity = cartDatabase.getItemQuantity(cartItem);
            Log.d("COUNT",""+quantity);
            holder.quantityText.setText(""+quantity);
        }


        // The callbacks report the position given to this bind, not a position looked up at tap
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getItemListener().onItemClicked(holder,position);
            }
        });
        // Thumbnail URL is the fixed path plus getThumbUrl(), e.g. "a.jpg" gives
        // ".../thumb/a.jpg". ic_launcher is used both while loading and on error.
        String imageUrl = "http://grocery.example/images/product/thumb/"+product.getThumbUrl();
        RequestManager manager = RequestManager.getInstance(context);
        ImageLoader loader = manager.getImageLoader();
        // Volley's image listener fills the view, and setImageUrl then hands the same URL and
        // loader to the NetworkImageView.
        loader.get(imageUrl, ImageLoader.getImageListener(holder.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        holder.image.setImageUrl(imageUrl,loader);
        holder.title.setText(product.getProductName());
        holder.weight.setText(product.getQty()+" "+product.getUnitName());

        // DecimalFormat uses the last grouping interval, so this groups by three with exactly two
        // decimals and no forced leading zero: 1234.5 gives "1,234.50" and 0.5 gives ".50" in a
        // comma-and-period locale.
        NumberFormat formatter = new DecimalFormat("##,##,###.00");

        // On N and later the flags overload of Html.fromHtml is used, older releases use the
        // one-argument form; both branches build the converted entity followed by the formatted
        // number.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.N){
            // The original price comes from getPrice() and the discounted price from
            // getDiscountPrice().
            holder.originalPrice.setText(Html.fromHtml("&#8377;",Html.FROM_HTML_MODE_LEGACY)+formatter.format(product.getPrice()));
            holder.discountPrice.setText(Html.fromHtml("&#8377;",Html.FROM_HTML_MODE_LEGACY)+formatter.format(product.getDiscountPrice()));

        }else {
            holder.originalPrice.setText(Html.fromHtml("&#8377;")+formatter.format(product.getPrice()));
            holder.discountPrice.setText(Html.fromHtml("&#8377;")+formatter.format(product.getDiscountPrice()));
        }

        // ORs the strike-through flag into the existing paint flags, keeping any flags already
        // set.
        holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The add button hides the stepper and leaves itself shown, then reports the row
                // through onItemClicked, the same callback a row tap uses.
                holder.quantityLayout.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
                getItemListener().onItemClicked(holder,position);
            }
        });

        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart row is keyed as in bind, plus the pack quantity and the discount price as the
                // unit price.
                CartItem cartItem = new CartItem();
                cartItem.setUnitQty(product.getQty());
                cartItem.setDiscountPrice(product.getDiscountPrice());
                cartItem.setProductId(product.getProductId());
                // The current count is read back from the stepper text, so that text must hold a
                // decimal integer or parseInt throws.
                int q = Integer.parseInt(holder.quantityText.getText().toString());
                q--;
                cartItem.setItemQty(q);
                // Example: text "1" becomes 0, the cart row is deleted and the add button returns;
                // text "3" becomes 2, which is shown and written with updateQuantities.
                if(q==0){
                    cartDatabase.deleteItem(cartItem);
                    holder.quantityLayout.setVisibility(View.GONE);
                    holder.addButton.setVisibility(View.VISIBLE);
                }else {
                    holder.quantityText.setText(""+q);
                    cartDatabase.updateQuantities(cartItem);
                }
                // Runs after the delete or the update, in both branches.
                getQuantityListener().onQuantityChanged(holder,position);
            }
        });
        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItem cartItem = new CartItem();
                cartItem.setUnitQty(product.getQty());
                cartItem.setDiscountPrice(product.getDiscountPrice());
                cartItem.setProductId(product.getProductId());
                // Example: "2" becomes 3, shown at once and stored with the same pack size and
                // discount price as the decrease path.
                int q = Integer.parseInt(holder.quantityText.getText().toString());
                q++;
                cartItem.setItemQty(q);
                holder.quantityText.setText(""+q);
                cartDatabase.updateQuantities(cartItem);
                getQuantityListener().onQuantityChanged(holder,position);
            }
        });

    }

    public void setItemListener(LowPriceItemListener listener) {
        this.itemListener = listener;
    }
    public void setQuantityListener(LowPriceQuantityListener listener) {
        this.quantityListener = listener;
    }

    // every row gets its own view type, so holders are not shared between positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public LowPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context, which bind then uses for CartDatabase and RequestManager.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.low_price_product_row_item,parent,false);
        LowPriceViewHolder holder = new LowPriceViewHolder(view);
        return holder;
    }

    public LowPriceQuantityListener getQuantityListener() {
        return quantityListener;
    }

    public LowPriceItemListener getItemListener() {
        return itemListener;
    }

    public interface LowPriceItemListener{
       void onItemClicked(LowPriceViewHolder holder,int position);
    }
    public interface LowPriceQuantityListener{
        void onQuantityChanged(LowPriceViewHolder holder,int position);
    }

    public class LowPriceViewHolder extends RecyclerView.ViewHolder{
        TextView weight,title,discountPrice,originalPrice;
        NetworkImageView image;
        Button addButton,decreaseButton,increaseButton;
        TextView quantityText;
        LinearLayout quantityLayout;
        public LowPriceViewHolder(View itemView) {
            super(itemView);

            weight = itemView.findViewById(R.id.tv_low_price_product_weight);
            title = itemView.findViewById(R.id.tv_low_price_product_title);
            discountPrice = itemView.findViewById(R.id.tv_discount_price);
            TextView offerText = itemView.findViewById(R.id.tv_low_price_product_offer);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            image = itemView.findViewById(R.id.iv_low_price_product_image);

            addButton = itemView.findViewById(R.id.btn_low_price_product_add_cart);

            decreaseButton = itemView.findViewById(R.id.btn_low_price_product_decrease_cart_item);
            increaseButton = itemView.findViewById(R.id.btn_low_price_product_increase_cart_item);
            quantityText = itemView.findViewById(R.id.tv_low_price_product_cart_item);
            quantityLayout = itemView.findViewById(R.id.ll_low_price_product_qty);
        }
    }

}
