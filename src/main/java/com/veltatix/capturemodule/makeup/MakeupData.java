/*
 * Holds one makeup choice: the selected index, an intensity, color data and an optional uuid.
 */
package com.veltatix.capturemodule.makeup;

public class MakeupData {
    private int index = -1; //默认没选中
    /**
     * No range is checked; any float is stored as given.
     */
    private float intensity;
    private ColorData colorData;
    private  String uuid; //可为空，默认不设置


    /**
     * Sets every field except uuid, which stays null until setUuid is called.
     */
    public MakeupData(int index , float intensity, ColorData colorData) {
        this.index = index;
        this.intensity = intensity;
        this.colorData = colorData;
    }

    public ColorData getColorData() {
        return colorData;
    }

    public int getIndex() {
        return index;
    }

    public float getIntensity() {
        return intensity;
    }

    public String getUuid() {
        return uuid;
    }

    public void setColorData(ColorData color) {
        this.colorData = color;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
