/*
 * Reads a whole file into memory, 8 KB at a time.
 */
package com.veltatix.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File reading.
 */
public class FileIOUtils {
    /**
     * @return the file's bytes, or null when it cannot be read
     */
    public static byte[] readFile2BytesByStream(String filePath) {
        // try-with-resources closes the stream on every path; any read error is logged and turned
        // into null.
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file, and only the bytes actually read are copied, so a
            // short last chunk adds nothing stale.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        }
    }
}
