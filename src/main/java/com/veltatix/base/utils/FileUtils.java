package com.veltatix.base.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * @return the last part of the path ("" for null)
     */
    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    /**
     * Renames the file in its folder.
     *
     * @return false when the file is missing or the new name is taken
     */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists()) {
            return false;
        }
        File target = new File(file.getParentFile(), newName);
        return !target.exists() && file.renameTo(target);
    }
}
