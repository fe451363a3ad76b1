package com.brameria.horseman.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network pictures into ImageViews with Glide. No fade-in, because CircleImageView cannot
 * show Glide's transition drawable.
 */
public class GlideLoadUtil {

    /**
     * Shows placeholderRes while loading and when the picture cannot be loaded.
     */
    public static void readImageShow(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).dontAnimate().into(imageView);
    }

    public static void readImageShow(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }
}
