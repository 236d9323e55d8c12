/*
 * Implements BeautyData with a display name, optional translations, a cover file name, a folder
 * path and a background color. The image path is built from the folder and the cover, the name is
 * chosen by locale from the first translation, and the background color is picked lazily on first
 * request.
 */
package com.veltatix.capturemodule.makeup;

import android.content.Context;

import com.veltatix.base.utils.Utils;
import com.veltatix.capturemodule.utils.ColorUtil;

import java.io.File;
import java.util.List;

public class BaseBeautyData implements BeautyData {

    public int backgroundColor;
    private String cover; //封面图片名
    private String name;
    /**
     * Items count as built-in unless setIsBuildIn(false) is called.
     */
    public boolean isBuildIn = true;
    public List<Translation> translation;
    @Override
    public int getBackgroundColor() {
        // 0 means no color has been chosen yet; the first call stores a random color, so later
        // calls return that same color.
        if (this.backgroundColor == 0) {
            this.backgroundColor = ColorUtil.getFilterRandomBgColor();
        }
        return backgroundColor;
    }

    public String getCover() {
        return cover;
    }

    public String folderPath;

    public String getFolderPath() {
        return folderPath;
    }

    public String getName(Context context) {
        // Only the first translation is used: a Chinese locale gets its target text, any other
        // locale its original text. With no translations the plain name is returned.
        if (translation != null && !translation.isEmpty()) {
            if (Utils.isZh()) {
                return translation.get(0).getTargetText();
            } else {
                return translation.get(0).getOriginalText();
            }
        }
        return name;
    }

    public List<Translation> getTranslation() {
        return translation;
    }

    public boolean isBuildIn() {
        return isBuildIn;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    @Override
    public void setIsBuildIn(boolean buildIn) {
        this.isBuildIn = buildIn;
    }

    public void setName(String name) {
        this.name = name;
    }
    @Override
    public String getImageResource() {
        // E.g. folder "/data/fx" with cover "a.png" gives "/data/fx/a.png" on Android.
        return this.folderPath + File.separator + cover;
    }

    /**
     * Returns the stored name without any translation lookup.
     */
    public String getName() {
        return name;
    }
}
