package com.veltatix.base.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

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
