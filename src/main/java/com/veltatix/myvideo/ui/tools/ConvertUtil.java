/*
 * Builds the small bitmaps shown for clips on the line view, sized by the line_view_bitmap
 * dimensions. Both public entry points clamp a negative trim-in to 0 and read the file's type from
 * the streaming context. For images they decode the bounds first, pick a sample size, decode in
 * RGB_565, and then scale and center-crop to the target size. The synchronous path grabs a video
 * frame with a frame retriever, while the async path asks the engine's icon generator and may hand
 * back only a task value in BitmapResult.
 */
package com.veltatix.myvideo.ui.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsIconGenerator;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.veltatix.base.utils.ImageUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.LineRegionClip;

public class ConvertUtil {

    // 缩放并从中心截取指定尺寸的图片
    private static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int desiredWidth, int desiredHeight) {
        // A null input or a non-positive target gives null.
        if (null == bitmap || desiredWidth <= 0 || desiredHeight <= 0) {
            return null;
        }

        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        // A source no larger than the target on either side comes back unchanged, so the result
        // can be smaller than the target or have a different shape.
        if (src_w <= desiredWidth || src_h <= desiredHeight) {
            return bitmap;
        }

        Bitmap output = null;
        // 缩放
        float width_scale = src_w / (float) desiredWidth;
        float height_scale = src_h / (float) desiredHeight;
        int tmpWidth, tmpHeight;
        // Dividing by the smaller ratio keeps both scaled sides at least the target size and
        // leaves the excess on one axis to crop. For 1000x400 into 200x100, the ratios are 5 and
        // 4, so both sides are divided by 4, giving 250x100.
        if (width_scale > height_scale) {
            tmpWidth = (int) (src_w / height_scale);
            tmpHeight = (int) (src_h / height_scale);
        } else {
            tmpWidth = (int) (src_w / width_scale);
            tmpHeight = (int) (src_h / width_scale);
        }
        Bitmap tmpBitmap = null;
        try {
            tmpBitmap = Bitmap.createScaledBitmap(bitmap, tmpWidth, tmpHeight, true);
        } catch (Exception e) {
            // A failure in either creation step is logged and gives a null result.
            LogUtils.e("Exception: " + e);
            return null;
        }

        // 中心截取
        int left = 0;
        int top = 0;
        // The int casts can shave a pixel off a scaled side, so a target larger than the scaled
        // bitmap is cut down to fit within it. In the example above, left is (250-200)/2 = 25 and
        // top is 0.
        if (desiredWidth <= tmpWidth) {
            left = (tmpWidth - desiredWidth) / 2;
        } else {
            desiredWidth = tmpWidth;
        }
        if (desiredHeight <= tmpHeight) {
            top = (tmpHeight - desiredHeight) / 2;
        } else {
            desiredHeight = tmpHeight;
        }

        try {
            output = Bitmap.createBitmap(tmpBitmap, left, top, desiredWidth, desiredHeight);
            // Only the intermediate scaled bitmap is recycled here; the input bitmap is left to
            // the caller.
            tmpBitmap.recycle();
        } catch (Exception e) {
            LogUtils.e("Exception2: " + e);
            return null;
        }

        return output;
    }

    public static Bitmap getBitmapFromClipInfo(Context ctx, MeicamVideoClip clip) {
        String filePath = clip.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        long trimIn = clip.getTrimIn();
        if (trimIn < 0) {
            trimIn = 0;
        }
        NvsStreamingContext nvsStreamingContext = NvsStreamingContext.getInstance();
        if (ctx == null) {
            return null;
        }
        int desiredWidth = ctx.getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_width);
        int desiredHeight = ctx.getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_height);
        NvsAVFileInfo avFileInfo = nvsStreamingContext.getAVFileInfo(filePath);
        if (null == avFileInfo) {
            // Without file info, the bundled line view cover image is returned, scaled to the
            // target size.
            return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.lineview_bitmap_cover), desiredWidth, desiredHeight, true);
        } else {
            if (avFileInfo.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first decode only fills outWidth and outHeight, so the sample size can be
                // chosen before any pixels are loaded.
                options.inJustDecodeBounds = true;
                ImageUtils.decodeBitmap(filePath, options, ctx);
                int orgWidth = options.outWidth;
                int orgHeight = options.outHeight;

                options.inPreferredConfig = Bitmap.Config.RGB_565;
                int scaleValue = getSampleSize(orgWidth, orgHeight, desiredWidth, desiredHeight);
                options.inSampleSize = scaleValue;
                options.inJustDecodeBounds = false;

                Bitmap orgBitmap = ImageUtils.decodeBitmap(filePath, options, ctx);
                return centerSquareScaleBitmap(orgBitmap, desiredWidth, desiredHeight);
            } else {
                // Any file not typed as an image is read as video: one frame at the trim-in time
                // is fetched and cropped, and then the retriever is released.
                NvsVideoFrameRetriever nvsVideoFrameRetriever = nvsStreamingContext.createVideoFrameRetriever(filePath);
                if (nvsVideoFrameRetriever != null) {
                    Bitmap orgBitmap = nvsVideoFrameRetriever.getFrameAtTime(trimIn, 1);
                    Bitmap validBmp = centerSquareScaleBitmap(orgBitmap, desiredWidth, desiredHeight);
                    nvsVideoFrameRetriever.release();
                    return validBmp;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Sizes bitmaps the same way as getBitmapFromClipInfo, but returns null instead of the cover
     * image when file info is missing, and wraps the result in a BitmapResult whose task is -1
     * when the bitmap is ready.
     */
    public static BitmapResult getBitmapFromClipInfoAsync(Context ctx, LineRegionClip.BitmapDesc bitmapDesc) {
        String filePath = bitmapDesc.filePath;
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        long trimIn = bitmapDesc.trimIn;
        if (trimIn < 0) {
            trimIn = 0;
        }
        NvsStreamingContext nvsStreamingContext = NvsStreamingContext.getInstance();
        if (ctx == null) {
            return null;
        }
        int desiredWidth = ctx.getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_width);
        int desiredHeight = ctx.getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_height);
        NvsAVFileInfo avFileInfo = nvsStreamingContext.getAVFileInfo(filePath);
        if (null == avFileInfo) {
            return null;
        } else {
            if (avFileInfo.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                ImageUtils.decodeBitmap(filePath, options, ctx);
                int orgWidth = options.outWidth;
                int orgHeight = options.outHeight;

                options.inPreferredConfig = Bitmap.Config.RGB_565;
                int scaleValue = getSampleSize(orgWidth, orgHeight, desiredWidth, desiredHeight);
                options.inSampleSize = scaleValue;
                options.inJustDecodeBounds = false;

                Bitmap orgBitmap = ImageUtils.decodeBitmap(filePath, options, ctx);
                Bitmap validBmp = centerSquareScaleBitmap(orgBitmap, desiredWidth, desiredHeight);
                return new BitmapResult(validBmp, -1);
            } else {
                NvsIconGenerator nvsIconGenerator = EditorEngine.getInstance().getIconGenerator();
                // For video, the icon generator's cache is checked first at the trim-in time; on a
                // hit the bitmap is returned at once.
                Bitmap bitmap = nvsIconGenerator.getIconFromCache(filePath, trimIn, 0);
                if(bitmap != null) {
                    return new BitmapResult(bitmap, -1);
                }
                // On a miss, getIcon is called and its return value goes back as the task with a
                // null bitmap, so the caller gets no bitmap yet.
                long task = nvsIconGenerator.getIcon(filePath, trimIn, 0);
                return new BitmapResult(null, task);
            }
        }
    }

    /**
     * Returns 1 unless both sides are more than double the target. For 4000x3000 into 200x100, the
     * ratios are 20 and 30, so the sample size is 20 and neither side drops below the target.
     */
    private static int getSampleSize(int orgWidth, int orgHeight, int desiredWidth, int desiredHeight) {
        // Both operands are ints, so each ratio is rounded down before Math.ceil sees it: a
        // 450-pixel side into 200 gives 2.
        int widthScale = (int) Math.ceil(orgWidth / desiredWidth);
        int heightScale = (int) Math.ceil(orgHeight / desiredHeight);
        if (widthScale > 1 && heightScale > 1) {
            return Math.min(widthScale, heightScale);
        }
        return 1;
    }

    /**
     * Holds either a ready bitmap with task -1, or a null bitmap with the task value from the icon
     * generator.
     */
    public static class BitmapResult {
        public Bitmap bitmap;
        public long task;

        public BitmapResult(Bitmap bitmap, long task) {
            this.bitmap = bitmap;
            this.task = task;
        }
    }
}
