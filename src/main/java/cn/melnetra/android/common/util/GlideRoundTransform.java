/*
 * Rounds the corners of each bitmap Glide loads. transform paints the source through a bitmap
 * shader into a bitmap of the same size taken from Glide's pool, and only the rounded rectangle is
 * filled, so the corners are left unpainted. The radius is fixed at construction. It feeds the
 * disk-cache key, equals and hashCode, so Glide caches one result per radius and treats transforms
 * with equal radii as the same.
 */
package cn.melnetra.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: the picture with rounded corners of the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "cn.melnetra.android.common.util.GlideRoundTransform";

    /**
     * Corner radius in pixels.
     */
    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        super();
        // The dp value becomes pixels through the screen density; for example, 8 dp on a density-3
        // screen gives a 24 px radius.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source's size: a 400x300
        // source gives a 400x300 result whatever the target view is.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle covers the whole bitmap, so the shader maps source pixels one to one and
        // CLAMP only matters at the edges.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class id followed by the four big-endian bytes of the radius, so
        // transforms with different radii never share cached files.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        // Only the radius decides equality, compared as an exact float.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Uses the same radius that equals compares, so transforms Glide sees as equal land in the
        // same hash bucket.
        return ID.hashCode() + Float.floatToIntBits(radius);
    }
}
