package cn.melnetra.android.common.util;

import android.content.Context;

import cn.melnetra.android.student.StuApp;

import java.io.File;

/**
 * Folders the app writes its files to.
 */
public class DirContext {

    /**
     * Folder for cropped and compressed pictures, ending with a separator (under the app's
     * external cache dir, or its internal one when there is no external storage).
     */
    public static String getImageCachePath() {
        Context context = StuApp.getAppContext();
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, "image").getAbsolutePath() + File.separator;
    }
}
