/*
 * Measures and empties the app's internal cache directory. The size walks the tree recursively,
 * adding up file lengths, then formats the sum in 1024-based units. Cleaning goes depth-first, so
 * each directory is emptied before it is deleted.
 */
package com.dravezo.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：计算和清除应用内部缓存（context.getCacheDir()）。
 */
public class CacheCleanManager {

    /**
     * Size of everything under the internal cache dir, e.g. "0B", "512B", "12.50KB", "1.23MB".
     */
    public static String getInternalCacheSize(Context context) {
        return getFormatSize(getFolderSize(context.getCacheDir()));
    }

    /**
     * Deletes everything inside the internal cache dir; the dir itself stays.
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when a directory can't be listed; such a subtree then counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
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
            // A subdirectory's children go first because File.delete removes only empty
            // directories; a failed delete is ignored.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = new BigDecimal(size);
        BigDecimal step = new BigDecimal(1024);
        int unit = -1;
        // Runs at least once since size is 1024 or more; 1536 gives 1.5 and unit 0, so "1.50KB".
        // Dividing by 1024 always terminates, so divide without a MathContext doesn't throw.
        while (unit < units.length - 1 && value.compareTo(step) >= 0) {
            value = value.divide(step);
            unit++;
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
