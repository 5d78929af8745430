/*
 * Glide transformation that circle-crops a bitmap and draws a colored ring border on it. Equality,
 * hash and disk-cache key are all derived from borderWidth and borderColor, so Glide caches each
 * border setting separately.
 */
package widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundedTransformation extends BitmapTransformation {
    private final int borderWidth;
    private final int borderColor;

    public RoundedTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop returns a bitmap from the pool sized to the output, and the border is drawn
        // straight onto it.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        // The stroke is centered on its path, so the radius is reduced by half the width to keep
        // the ring inside. For example, on a 100x100 bitmap with width 4, the path radius is 48
        // and the ring covers radius 46 to 50.
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        // Equality must agree with key(); otherwise Glide could reuse a cached result made with a
        // different border.
        return o instanceof RoundedTransformation && ((RoundedTransformation) o).borderWidth == borderWidth
                && ((RoundedTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds the same text as hashCode into the disk-cache digest, so changing either field
        // yields a different cache entry.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    private String key() {
        return "RoundedTransformation" + borderWidth + "/" + borderColor;
    }
}
