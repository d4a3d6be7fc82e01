/*
 * Lists products as rows with a thumbnail, name, pack size, a crossed-out list price and a
 * discounted price, plus cart controls backed by the local CartDatabase. On bind each row checks
 * the database and, if the product is already in the cart, shows a quantity stepper with the
 * stored count; the plus and minus buttons write the new count back, deleting the item at zero,
 * and notify the CartChangeListener. Row taps, the next button and the add button go to the
 * ProductClickListener with both lists and the position. Binding relies on the context captured in
 * onCreateViewHolder, which RecyclerView always calls first.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ProductViewHolder> {

    /**
     * units is not read in this class; it travels alongside products to the product click
     * listener.
     */
    ArrayList<Product> products, units;
    ProductClickListener productClickListener;
    CartChangeListener cartChangeListener;
    /**
     * Recreated on every bind; the click handlers read this field when clicked, so they use the
     * instance from the most recent bind.
     */
    CartDatabase cartDb;
    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder.
     */
    Context context;

    public ProductAdapter2(ArrayList<Product> products, ArrayList<Product> units) {
        this.products = products;
        this.units = units;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        cartDb = new CartDatabase(context);

        final Product product = products.get(position);

        CartItem item = new CartItem();
        item.setProductId(product.getProductId());
        // Only the in-cart case changes the layouts here; the other case keeps the holder's
        // current state, which belongs to this position alone because each position has its own
        // view type.
        if (cartDb.countProductInCart(item) > 0) {
            holder.qtyLayout.setVisibility(View.VISIBLE);
            holder.addToCartLayout.setVisibility(View.GONE);
            int qty = cartDb.getItemQuantity(item);
            holder.cartCountText.setText("" + qty);
        }

        String url = "http://shop.example/images/product/thumb/" + product.getThumbUrl();
        ImageLoader imageLoader = RequestManager.getInstance(context).getImageLoader();
        imageLoader.get(url, ImageLoader.getImageListener(holder.productImage, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        holder.productImage.setImageUrl(url, imageLoader);

        holder.titleText.setText(product.getProductName());
        holder.weightText.setText(product.getQty() + " " + product.getUnitName());
        // DecimalFormat applies the size of the last group to all groups, so this pattern groups
        // by three: 1234567.5 becomes "1,234,567.50" in a comma-and-dot locale, and with no
        // required integer digit 0.5 becomes ".50".
        NumberFormat formatter = new DecimalFormat("##,##,###.00");

        // The two-argument fromHtml exists only from API 24, so older devices use the one-argument
        // form; both turn the character entity into its single character, placed before the
        // formatted number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.originalPriceText.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + formatter.format(product.getPrice()));
            holder.discountPriceText.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + formatter.format(product.getDiscountPrice()));
        } else {
            holder.originalPriceText.setText(Html.fromHtml("&#8377;") + formatter.format(product.getPrice()));
            holder.discountPriceText.setText(Html.fromHtml("&#8377;") + formatter.format(product.getDiscountPrice()));
        }

        // ORing keeps the view's existing paint flags and adds strike-through, so the original
        // price is drawn crossed out.
        holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the row back to the add button before opening the product screen; the
                // stored quantity is not changed here.
                holder.qtyLayout.setVisibility(View.GONE);
                holder.addToCartLayout.setVisibility(View.VISIBLE);
                getProductClickListener().onProductClick(products, units, position);
            }
        });

        // decrease quantity
        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItem item = new CartItem();
                // The CartItem carries the unit quantity, discounted price and id of the product
                // at the captured position.
                item.setUnitQty(products.get(position).getQty());
                item.setDiscountPrice(products.get(position).getDiscountPrice());
                item.setProductId(products.get(position).getProductId());

                // The current count is read back from the text view, which holds the working
                // quantity between clicks. Example: "3" becomes 2 and is written with
                // updateQuantities; "1" becomes 0, so the item is deleted and the add button
                // returns.
                int qty = Integer.parseInt(holder.cartCountText.getText().toString());
                qty--;
                item.setItemQty(qty);

                if (qty == 0) {
                    cartDb.deleteItem(item);
                    holder.qtyLayout.setVisibility(View.GONE);
                    holder.addToCartLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cartCountText.setText("" + qty);
                    cartDb.updateQuantities(item);
                }
                // Called on both the update and the delete path, so the listener hears every
                // change together with the holder and position.
                getCartChangeListener().onCartChanged(holder, position);
            }
        });

        // open product details
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getProductClickListener().onProductClick(products, units, position);
            }
        });

        // open product details
        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getProductClickListener().onProductClick(products, units, position);
            }
        });

        // increase quantity
        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartItem item = new CartItem();
                item.setProductId(products.get(position).getProductId());
                item.setUnitQty(products.get(position).getQty());
                item.setDiscountPrice(products.get(position).getDiscountPrice());

                int qty = Integer.parseInt(holder.cartCountText.getText().toString());
                // Each click adds one to the displayed count, for example "2" becomes 3, and
                // writes it with updateQuantities.
                qty++;
                item.setItemQty(qty);

                holder.cartCountText.setText("" + qty);
                cartDb.updateQuantities(item);
                getCartChangeListener().onCartChanged(holder, position);
            }
        });
    }

    public void setProductClickListener(ProductClickListener listener) {
        this.productClickListener = listener;
    }

    public ProductClickListener getProductClickListener() {
        return productClickListener;
    }

    public void setCartChangeListener(CartChangeListener cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is rebound only to
        // the same position and keeps the layout visibility set there.
        return position;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.product_row_item, parent, false);
        return new ProductViewHolder(view);
    }

    public CartChangeListener getCartChangeListener() {
        return this.cartChangeListener;
    }

    public interface ProductClickListener {
        void onProductClick(ArrayList<Product> products, ArrayList<Product> units, int i);
    }

    public interface CartChangeListener {
        void onCartChanged(ProductViewHolder holder, int i);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageButton nextButton;
        TextView weightText, titleText, originalPriceText, discountPriceText;
        NetworkImageView productImage;
        Button addToCartButton, increaseButton, decreaseButton;
        TextView cartCountText;
        LinearLayout qtyLayout, addToCartLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nextButton = itemView.findViewById(R.id.ib_product_next);
            weightText = itemView.findViewById(R.id.tv_product_weight);
            titleText = itemView.findViewById(R.id.tv_product_title);
            discountPriceText = itemView.findViewById(R.id.tv_product_discount_price);
            TextView offerText = itemView.findViewById(R.id.tv_product_offer);
            originalPriceText = itemView.findViewById(R.id.tv_product_original_price);
            productImage = itemView.findViewById(R.id.iv_product_image);
            addToCartButton = itemView.findViewById(R.id.btn_product_add_to_cart);
            decreaseButton = itemView.findViewById(R.id.btn_product_decrease_cart_item);
            increaseButton = itemView.findViewById(R.id.btn_product_increase_cart_item);
            cartCountText = itemView.findViewById(R.id.tv_product_cart_item);
            qtyLayout = itemView.findViewById(R.id.ll_product_qty);
            addToCartLayout = itemView.findViewById(R.id.ll_product_add_to_cart);
        }
    }
}
