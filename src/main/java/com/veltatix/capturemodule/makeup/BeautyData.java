/*
 * Contract for beauty items: folder location, locale-dependent name, built-in flag, background
 * color and an image resource of any type.
 */
package com.veltatix.capturemodule.makeup;

import android.content.Context;

public interface BeautyData {
    String getFolderPath();
    String getName(Context context);

    boolean isBuildIn();

    void setFolderPath(String folderPath);

    void setIsBuildIn(boolean buildIn);

    int getBackgroundColor();

    Object getImageResource();
}
