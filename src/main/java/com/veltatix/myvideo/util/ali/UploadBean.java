/*
 * Serializable record of one upload item, holding an index with a key and value path pair that the
 * constructor sets. toString prints all three fields for logs.
 */
package com.veltatix.myvideo.util.ali;

import java.io.Serializable;

public class UploadBean implements Serializable {
    public int index;
    public String pathKey;
    public String pathValue;

    public UploadBean(int index,String pathKey,String pathValue) {
        this.index = index;
        this.pathKey = pathKey;
        this.pathValue = pathValue;
    }

    @Override
    public String toString() {
        return "UploadBean{" +
                "index="+index+
                ",pathKey=" + pathKey +
                ",pathValue=" + pathValue +
                '}';
    }
}
