package com.veltatix.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture file (a frame of a video file) or http url into an image view off the UI thread, showing the
 * placeholder until then; or a resource at once.
 */
public class ImageLoader {

    /**
     * Shows an app picture (a drawable or mipmap).
     */
    public static void loadUrl(Context context, int resId, ImageView imageView) {
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    public static void loadUrl(Context context, String path, ImageView imageView) {
        loadUrl(context, path, imageView, null);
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
        if (path == null) {
            return;
        }
        ThreadUtils.getIoPool().execute(() -> {
            Bitmap decoded = path.startsWith("http") ? download(path) : BitmapFactory.decodeFile(path);
            // a video file gives no picture: a frame of it stands for it
            Bitmap bitmap = decoded != null || path.startsWith("http") ? decoded
                    : ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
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

    private static Bitmap download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.e("cannot load " + url, e);
            return null;
        }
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
