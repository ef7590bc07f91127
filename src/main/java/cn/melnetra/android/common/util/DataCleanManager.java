/*
 * Reports the size of the app's internal and external cache folders and empties them. Both public
 * methods walk the two folder trees recursively. getTotalCacheSize adds up file lengths through
 * folderSize, then formatSize and format turn the byte count into a short text. clearAllCache
 * deletes depth-first, so each folder is already empty when its own delete runs.
 */
package cn.melnetra.android.common.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    /**
     * Total size of the cache folders, e.g. "0KB", "356.25KB", "1.5MB".
     */
    public static String getTotalCacheSize(Context context) {
        // A null folder, such as when there is no external cache, counts as 0 bytes.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied before child.delete() because a folder that still has files is
            // not deleted. For a plain file, the isDirectory check returns at once.
            deleteContents(child);
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        // For example, 365000 bytes is 356.4453 KB, which format shows as "356.45KB". Anything
        // under 1024 bytes shows as "0KB".
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return format(kb) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return format(mb) + "MB";
        }
        return format(gb) + "GB";
    }

    /**
     * Two decimals at most, without trailing zeros.
     */
    private static String format(double value) {
        // With HALF_UP, 1.505 becomes 1.51. stripTrailingZeros then turns 1.50 into 1.5.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
