/*
 * Serializable list of element descriptions, plus a factory that turns one element into an
 * AssetPackageInfo.
 */
package com.veltatix.user.bean;

import app.core.base.utils.LanguageUtils;
import app.core.engine.bean.AssetPackageInfo;
import app.core.engine.utils.AssetTypeUtils;

import java.io.Serializable;
import java.util.List;

public class CloudPathMapBean implements Serializable {
    public List<Element> elements;

    public List<Element> getElements() {
        return elements;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public static class Element implements Serializable {
        public String id;
        public String displayName;
        public String displayNameZhCn;
        public String packageUrl;
        public String extra;
        public String coverUrl;
        /**
         * category, type, kind and version start at -1, so an element whose values are never set
         * carries -1 into create.
         */
        public int category = -1;
        public int type = -1;
        public int kind = -1;
        public int version = -1;
    }

    public static AssetPackageInfo create(Element element) {
        AssetPackageInfo info = new AssetPackageInfo();
        info.coverPath = element.coverUrl;
        info.id = element.id;
        // The element id fills both id and packageId.
        info.packageId = element.id;
        // Picks the Chinese display name when LanguageUtils reports Chinese and the default name
        // otherwise; the chosen field may be null.
        info.name = LanguageUtils.isChinese() ? element.displayNameZhCn : element.displayName;
        // The asset type is derived from type, category and kind together, passed in that order.
        info.type = AssetTypeUtils.getAssetType(element.type, element.category, element.kind);
        info.version = element.version;
        return info;
    }
}
