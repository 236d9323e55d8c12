/*
 * Holds one colour. The channels are public fields set directly, and only commonInfo goes through
 * accessors; nothing here keeps it in step with r, g and b.
 */
package com.veltatix.myvideo.bean;

/**
 * One colour of the colour list: its red, green and blue (0..1) as read from the list, and its
 * hex form.
 */
public class ColorInfo {
    public float r;
    public float g;
    public float b;
    private String commonInfo;

    public String getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(String commonInfo) {
        this.commonInfo = commonInfo;
    }
}
