/*
 * Pages through a product's images, one page per file name in images, each loaded from the product
 * thumbnail path with the shared Volley image loader. instantiateItem builds and attaches each
 * page and returns the view as its key; isViewFromObject matches that key by identity and
 * destroyItem detaches it.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lorverio.oshinfresh.R;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class ProductImageSliderAdapter extends PagerAdapter {

    Context context;
    ArrayList<String> images;
    /**
     * Overwritten on each instantiateItem, so it refers only to the most recently built page.
     */
    private NetworkImageView imageView;

    public ProductImageSliderAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.slider_image, container, false);
        imageView = view.findViewById(R.id.iv_slider_image);


        // Each entry is a file name appended to the fixed thumbnail path.
        String url = "http://shop.example/images/product/thumb/" + images.get(position);
        ImageLoader imageLoader = RequestManager.getInstance(context).getImageLoader();
        // The launcher icon stands in while the image loads and if the download fails.
        imageLoader.get(url, ImageLoader.getImageListener(imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher));

        imageView.setImageUrl(url, imageLoader);

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((View) o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
