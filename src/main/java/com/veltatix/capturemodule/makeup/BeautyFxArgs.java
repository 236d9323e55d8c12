/*
 * Serializable pair of an effect name and its value, with the value always stored as text whatever
 * its kind.
 */
package com.veltatix.capturemodule.makeup;

import java.io.Serializable;

public class BeautyFxArgs implements Serializable {
    private String fxName;
    private String value;


    public String getFxName() {
        return fxName;
    }

    public String getValue() {
        return value;
    }

    public void setFxName(String fxName) {
        this.fxName = fxName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
