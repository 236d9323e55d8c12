/*
 * Declares starting and cancelling a conversion. ConvertParam maps each source path to its Param,
 * which holds the source, destination and convertor settings.
 */
package com.veltatix.engine.util;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts media files into forms the engine edits well.
 */
public interface IConvertManager {

    void convertFile(ConvertParam convertParam);

    void cancelConvert();

    /**
     * The files of one conversion, by source file.
     */
    class ConvertParam {
        /**
         * A LinkedHashMap keeps append order, and that order is the order ConvertFileManager
         * converts in. Appending a second Param for the same source replaces the first one but
         * keeps its position.
         */
        private final Map<String, Param> mParamMap = new LinkedHashMap<>();

        public Map<String, Param> getParamMap() {
            return mParamMap;
        }

        public void appendParam(Param param) {
            mParamMap.put(param.getSrcFile(), param);
        }

        /**
         * One file: source, destination and the convertor's settings.
         */
        public static class Param {
            private final String mSrcFile;
            private String mDstFile;
            /**
             * Starts as an empty Hashtable, which accepts no null keys or values.
             */
            private Hashtable<String, Object> mConfigurations = new Hashtable<>();

            public Param(String srcFile) {
                mSrcFile = srcFile;
            }

            public String getSrcFile() {
                return mSrcFile;
            }

            /**
             * Null until setDstFile is called.
             */
            public String getDstFile() {
                return mDstFile;
            }

            public void setDstFile(String dstFile) {
                mDstFile = dstFile;
            }

            public Hashtable<String, Object> getConfigurations() {
                return mConfigurations;
            }

            public void setConfigurations(Hashtable<String, Object> configurations) {
                mConfigurations = configurations;
            }
        }
    }
}
