// Stand-in for the Banner library's view (not served): on start() it shows one ImageView per
// image of the last setImages list, side by side, each filled by the image loader set by then.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class Banner extends LinearLayout {
    private List<?> images;
    private ImageLoader imageLoader;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void start() {
        removeAllViews();
        for (Object path : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            imageLoader.displayImage(getContext(), path, imageView);
        }
    }
}
