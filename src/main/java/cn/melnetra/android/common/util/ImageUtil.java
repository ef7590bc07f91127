package cn.melnetra.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures on their way to and from the upload store.
 */
public class ImageUtil {
    /**
     * Longest side of an uploaded picture.
     */
    private static final int UPLOAD_SIDE = 1280;
    private static final int UPLOAD_QUALITY = 80;
    /**
     * Size of avatar thumbnails, in pixels.
     */
    private static final int AVATAR_SIDE = 200;

    /**
     * Makes the upload copy of a photo: turned upright as the camera recorded it, no longer
     * than 1280 pixels, JPEG. Returns the copy's path, or the original path if it cannot be made.
     */
    public static String converBitmapBeforeUpload(String path) {
        int[] size = ImageTools.getBitmapWidthAndHeight(path);
        if (size[0] <= 0 || size[1] <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (size[0] / sample > UPLOAD_SIDE || size[1] / sample > UPLOAD_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int degrees = rotation(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = new File(DirContext.getImageCachePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY, stream) ? out.getAbsolutePath() : path;
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * The thumbnail address of an avatar picture of the upload store; other values unchanged.
     */
    public static String getAvatarUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/1/w/" + AVATAR_SIDE + "/h/" + AVATAR_SIDE;
    }

    private static int rotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
