package cn.melnetra.android.common.capture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one photo through the system picker (ACTION_GET_CONTENT, image/*) and hands it to the
 * callback as a file path. The result comes back through the activity's result registry, so the
 * calling screen needs no onActivityResult code of its own.
 */
public class GalleryFinalUtil {
    /**
     * Request code passed to the callbacks.
     */
    private static final int REQUEST_CODE_GALLERY = 1001;

    /**
     * Makes every registration key unique, so two open picks never share a callback.
     */
    private static int nextKey = 0;

    /**
     * Photo for a question or an answer.
     */
    public static void showGalleryChoose(Activity activity, GalleryFinal.OnHanlderResultCallback callback) {
        pick(activity, callback);
    }

    /**
     * Photo for a mark, a note or feedback.
     */
    public static void showImageChoose(Activity activity, GalleryFinal.OnHanlderResultCallback callback) {
        pick(activity, callback);
    }

    private static void pick(final Activity activity, final GalleryFinal.OnHanlderResultCallback callback) {
        final List<ActivityResultLauncher<Intent>> launcher = new ArrayList<>();
        // Registered without a lifecycle so it can be done at any time; it is unregistered as
        // soon as its one result arrived.
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                "gallery_final_" + (nextKey++),
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        launcher.get(0).unregister();
                        deliver(activity, result, callback);
                    }
                }));

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        launcher.get(0).launch(intent);
    }

    private static void deliver(Activity activity, ActivityResult result,
                                GalleryFinal.OnHanlderResultCallback callback) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
            callback.onHanlderFailure(REQUEST_CODE_GALLERY, "没有选择图片");
            return;
        }
        String path = toFilePath(activity, data.getData());
        if (path == null) {
            callback.onHanlderFailure(REQUEST_CODE_GALLERY, "读取图片失败");
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        photos.add(new PhotoInfo(path));
        callback.onHanlderSuccess(REQUEST_CODE_GALLERY, photos);
    }

    /**
     * A file Uri is used as it is; any other Uri is copied into the cache dir, because the callers
     * read the photo by path.
     */
    private static String toFilePath(Activity activity, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
