package com.veltatix.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads a picture file into an image view off the UI thread, showing the placeholder until then.
 */
public class ImageLoader {

    /**
     * Shows an app picture (a drawable or mipmap).
     */
    public static void loadUrl(Context context, int resId, ImageView imageView) {
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    public static void loadUrl(Context context, String path, ImageView imageView, Options options) {
        if (options != null) {
            if (options.centerCrop) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (options.placeholder != 0) {
                imageView.setImageResource(options.placeholder);
            }
        }
        imageView.setTag(path);
        ThreadUtils.getIoPool().execute(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                ThreadUtils.runOnUiThread(() -> {
                    // a later load into the same view wins
                    if (path.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    public static class Options {
        private boolean centerCrop;
        private int placeholder;

        public Options centerCrop() {
            centerCrop = true;
            return this;
        }

        public Options placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        /**
         * Pictures are set without a fade; kept for the callers' option chains.
         */
        public Options dontAnimate() {
            return this;
        }
    }
}
