/*
 * Binds catalogue products to rows showing a thumbnail, prices, and either an add button or a
 * quantity counter backed by the on-device cart store. onCreateViewHolder captures the parent's
 * Context, which binding uses to open a CartDatabase and to load thumbnails with Picasso. Row taps
 * and add-button taps go to the select listener. The increase and decrease buttons write the new
 * count to the database and then report to the cart listener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.lorverio.oshinfresh.ProductActivity;
import com.lorverio.oshinfresh.R;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;
import com.lorverio.oshinfresh.model.Product;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    Context context;
    ArrayList<Product> products;
    ProductSelectListener selectListener;
    ProductCartListener cartListener;
    /**
     * Replaced on every bind; the click handlers read this field, so they use the instance created
     * most recently.
     */
    CartDatabase cartDatabase;
    private LayoutInflater inflater;

    public ProductAdapter(ArrayList<Product> products) {
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        cartDatabase = new CartDatabase(context);
        final Product product = products.get(position);
        // Looked up by product id only; the count decides whether the counter or the add button is
        // shown.
        CartItem item = new CartItem();
        item.setProductId(product.getProductId());

        // When the count is zero the views are left as they are; since every position has its own
        // view type, a holder only returns to the position it was made for.
        if(cartDatabase.countProductInCart(item) > 0) {
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.addToCartButton.setVisibility(View.GONE);

            int quantity = cartDatabase.getItemQuantity(item);
            Log.d("COUNT", quantity+"");
            holder.cartCountText.setText(quantity+"");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list and the tapped position go to the listener, which must be set
                // before rows are tapped.
                getSelectListener().onProductSelected(products, position);
            }
        });

        final String imageUrl = "http://shop.example/images/product/thumb/" + product.getThumbUrl();
        // Picasso loads the thumbnail into the ImageView asynchronously.
        Picasso.with(context).load(imageUrl).into(holder.imageView);

        holder.titleText.setText(product.getProductName());
        holder.weightText.setText(product.getQty() + " " + product.getUnitName());

        // Groups digits by three and always shows two decimals; for example, 1499 gives "1,499.00"
        // after the entity prefix.
        DecimalFormat formatter = new DecimalFormat("##,##,###.00");
        // Html.fromHtml with a flag needs API 24 (N); older devices use the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.originalPriceText.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY)+formatter.format(product.getPrice()));
            holder.discountPriceText.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY)+formatter.format(product.getDiscountPrice()));
        } else {
            holder.originalPriceText.setText(Html.fromHtml("&#8377;")+formatter.format(product.getPrice()));
            holder.discountPriceText.setText(Html.fromHtml("&#8377;")+formatter.format(product.getDiscountPrice()));
        }
        holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Hides the counter and keeps the add button showing; nothing is written to the cart here,
        // and the select listener is called instead.
        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.quantityLayout.setVisibility(View.GONE);
                holder.addToCartButton.setVisibility(View.VISIBLE);
                getSelectListener().onProductSelected(products, position);
            }
        });

        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The update needs the product id, unit quantity, unit price and new count. The
                // count comes from the counter text, which must hold an integer; for example, "2"
                // becomes 1.
                CartItem item = new CartItem();
                item.setProductId(product.getProductId());
                item.setUnitQty(product.getQty());
                item.setDiscountPrice(product.getDiscountPrice());
                int quantity = Integer.parseInt(holder.cartCountText.getText().toString())-1;
                item.setItemQty(quantity);
                // At zero the product is deleted and the row goes back to the add button;
                // otherwise the counter and the stored quantity drop by one.
                if(quantity == 0) {
                    cartDatabase.deleteItem(item);
                    holder.quantityLayout.setVisibility(View.GONE);
                    holder.addToCartButton.setVisibility(View.VISIBLE);
                } else {
                    holder.cartCountText.setText(quantity+"");
                    cartDatabase.updateQuantities(item);
                }

                // Called after every decrease, including one that deletes the product, so the cart
                // listener must be set before the buttons are used.
                getCartListener().onCartUpdated(holder, position);
            }
        });

        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItem item = new CartItem();
                item.setProductId(products.get(position).getProductId());
                item.setUnitQty(products.get(position).getQty());
                item.setDiscountPrice(products.get(position).getDiscountPrice());
                // There is no upper limit; each tap adds one and rewrites the stored quantity.
                int quantity = Integer.parseInt(holder.cartCountText.getText().toString())+1;
                item.setItemQty(quantity);
                holder.cartCountText.setText(quantity+"");
                // Stored after the counter is updated; for example, "2" becomes 3, which is shown
                // and then saved.
                cartDatabase.updateQuantities(item);

                getCartListener().onCartUpdated(holder, position);
            }
        });
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder for a different position, and onCreateViewHolder inflates one holder per row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        SessionManager session = new SessionManager(context);
        // The Context must be a ProductActivity or this cast throws.
        ProductActivity activity = ((ProductActivity) context);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.all_product_row_item, parent, false);
        return new ProductViewHolder(view);
    }

    public void setSelectListener(ProductSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCartListener(ProductCartListener cartListener) {
        this.cartListener = cartListener;
    }

    public ProductSelectListener getSelectListener() {
        return selectListener;
    }

    public ProductCartListener getCartListener() {
        return cartListener;
    }

    /**
     * Holds one row's views; quantityLayout and addToCartButton are shown one at a time by binding
     * and by the counter buttons.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleText;
        TextView weightText;
        TextView originalPriceText;
        TextView discountPriceText;
        Button addToCartButton;
        LinearLayout quantityLayout;
        Button decreaseButton;
        Button increaseButton;
        TextView cartCountText;

        public ProductViewHolder(View itemView) {
            super(itemView);

            weightText = itemView.findViewById(R.id.tv_all_product_weight);
            titleText = itemView.findViewById(R.id.tv_all_product_title);
            discountPriceText = itemView.findViewById(R.id.tv_discount_price);
            TextView offerText = itemView.findViewById(R.id.tv_all_product_offer);
            originalPriceText = itemView.findViewById(R.id.tv_original_price);
            imageView = itemView.findViewById(R.id.iv_all_product_image);
            addToCartButton = itemView.findViewById(R.id.btn_all_product_add_cart);
            decreaseButton = itemView.findViewById(R.id.btn_all_product_decrease_cart_item);
            increaseButton = itemView.findViewById(R.id.btn_all_product_increase_cart_item);
            cartCountText = itemView.findViewById(R.id.tv_all_product_cart_item);
            quantityLayout = itemView.findViewById(R.id.ll_all_product_qty);
        }
    }

    /**
     * Reports a row tap or add-button tap with the full list and the tapped position.
     */
    public interface ProductSelectListener {
        void onProductSelected(ArrayList<Product> products, int position);
    }

    /**
     * Reports each increase or decrease after the cart store has been written.
     */
    public interface ProductCartListener {
        void onCartUpdated(ProductViewHolder holder, int position);
    }
}
