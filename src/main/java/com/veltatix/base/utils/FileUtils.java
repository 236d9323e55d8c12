package com.veltatix.base.utils;

import java.io.File;

/**
 * File path helpers.
 */
public class FileUtils {

    /**
     * @return the last part of the path ("" for null)
     */
    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }
}
