/*
 * Serializable reference to a filter by package id, with its built-in flag stored as an int
 * instead of a boolean.
 */
package com.veltatix.capturemodule.makeup;

import java.io.Serializable;

public class FilterArgs implements Serializable {
    private String packageId;
    private int isBuiltIn;


    public int getIsBuiltIn() {
        return isBuiltIn;
    }

    public String getPackageId() {
        return packageId;
    }


    public void setIsBuiltIn(int isBuiltIn) {
        this.isBuiltIn = isBuiltIn;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
