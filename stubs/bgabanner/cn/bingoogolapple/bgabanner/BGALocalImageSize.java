// Stand-in for BGABanner (BGALocalImageSize), written from this project's calls.
package cn.bingoogolapple.bgabanner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Size bounds for decoding local drawables: they are scaled down by powers of two to fit the maximum, never below the minimum. */
public class BGALocalImageSize {
    private final int maxWidth;
    private final int maxHeight;
    private final float minWidth;
    private final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getMinHeight() {
        return minHeight;
    }

    /** Decodes a bitmap drawable resource within these bounds; null if the resource is no bitmap. */
    Bitmap decode(Resources resources, int resId) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, bounds);
        int sample = 1;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            while ((bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight)
                    && bounds.outWidth / (sample * 2f) >= minWidth && bounds.outHeight / (sample * 2f) >= minHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(resources, resId, options);
    }
}
