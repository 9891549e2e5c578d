package com.veltatix.engine.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts picked media files (4K videos) to files the editor plays smoothly.
 */
public interface IConvertManager {

    void convertFile(ConvertParam convertParam);

    /**
     * The files of one conversion, keyed by source path; an empty destination is chosen by the
     * manager.
     */
    class ConvertParam {
        private final Map<String, Param> paramMap = new LinkedHashMap<>();

        public void appendParam(String srcFile, String dstFile, boolean reverse) {
            paramMap.put(srcFile, new Param(srcFile, dstFile, reverse));
        }

        public Map<String, Param> getParamMap() {
            return paramMap;
        }

        public static class Param {
            private final String srcFile;
            private String dstFile;
            private final boolean reverse;

            public Param(String srcFile, String dstFile, boolean reverse) {
                this.srcFile = srcFile;
                this.dstFile = dstFile;
                this.reverse = reverse;
            }

            public String getSrcFile() {
                return srcFile;
            }

            public String getDstFile() {
                return dstFile;
            }

            public void setDstFile(String dstFile) {
                this.dstFile = dstFile;
            }

            public boolean isReverse() {
                return reverse;
            }
        }
    }
}
