package com.zalvarel.lutil2;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): the cache folder, its size and its removal.
 */
public class FileUtil {
    public static File getCacheDir() {
        return Lutil.context.getCacheDir();
    }

    /** Bytes of a file or of everything under a folder; 0 when missing. */
    public static long getFileOrDirSize(File file) {
        if (file == null || !file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                size += getFileOrDirSize(child);
        return size;
    }

    public static String fileSizeToReadable(long size) {
        if (size < 1024)
            return size + "B";
        if (size < 1024 * 1024)
            return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
    }

    /** Deletes a file or a folder with everything in it; false if anything stayed. */
    public static boolean rmRF(File file) {
        boolean removed = true;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                removed &= rmRF(child);
        return file.delete() && removed;
    }
}
