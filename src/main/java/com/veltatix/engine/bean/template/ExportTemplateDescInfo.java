/*
 * Holds the description of an export template as plain serializable data: top-level values such as
 * name, cover, duration, aspect ratios, paths and SDK versions, plus footage and inner assets
 * grouped per aspect ratio through wrapper classes. Callers fill an instance through setters and
 * read it back through getters, and no method validates, derives or cross-checks any value.
 * Getters return the stored list references themselves, so changes made through a returned list
 * show up in this object. The uuid field is transient, so Java serialization leaves it out and a
 * deserialized copy has it null.
 */
package com.veltatix.engine.bean.template;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 模板描述
 */
public class ExportTemplateDescInfo implements Serializable {
    /**
     * Intended values for FootageInfo.type, but nothing in these classes checks that type holds
     * one of them.
     */
    public static final String TYPE_FOOTAGE_M3U8 = "m3u8";
    public static final String TYPE_FOOTAGE_ORIGINAL = "original";
    public static final String TYPE_FOOTAGE_INTERNAL = "internal";

    private String cover;
    private long createTime;
    private String defaultAspectRatio;
    private String description;
    private long duration;
    /**
     * Stored apart from innerAssets and never computed from it, so setting the list does not
     * update this count and callers must keep the two consistent.
     */
    private int innerAssetTotalCount;
    /**
     * Starts null, unlike the lists inside the wrapper classes, which start as empty lists.
     */
    private List<InnerAssetWrapper> innerAssets;
    /**
     * Like innerAssetTotalCount, an independent value that is not derived from the size of
     * footageInfos.
     */
    private int footageCount;
    private List<FootageInfoWrapper> footageInfos;
    private String minSdkVersion;
    private String sdkVersion;
    private String name;
    private String supportedAspectRatio;
    private String templatePath;
    private String templateVideoPath;
    private List<TranslationBean> translation;
    private int version;
    private transient String uuid;

    /**
     * 模板内置素材总数
     *
     * @return 内置素材数量
     */
    public int getInnerAssetTotalCount() {
        return innerAssetTotalCount;
    }

    public void setInnerAssetTotalCount(int innerAssetTotalCount) {
        this.innerAssetTotalCount = innerAssetTotalCount;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDefaultAspectRatio() {
        return defaultAspectRatio;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * @return 内置素材
     */
    public List<InnerAssetWrapper> getInnerAssets() {
        // Returns null until setInnerAssets has been called.
        return innerAssets;
    }


    /**
     * 素材总数
     *
     * @return 素材数量
     */
    public int getFootageCount() {
        return footageCount;
    }

    /**
     * 模板中所有非内置素材，进行分类
     *
     * @return 不同比例模板包含的所有素材
     */
    public List<FootageInfoWrapper> getFootageInfos() {
        // Returns null until setFootageInfos has been called, since this field has no initializer.
        return footageInfos;
    }


    public String getMinSdkVersion() {
        return minSdkVersion;
    }

    public String getName() {
        return name;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSupportedAspectRatio() {
        return supportedAspectRatio;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public String getTemplateVideoPath() {
        return templateVideoPath;
    }

    public List<TranslationBean> getTranslation() {
        return translation;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * @return 模板版本号
     */
    public int getVersion() {
        // An int here, while InnerAsset keeps its own version as a String.
        return version;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDefaultAspectRatio(String defaultAspectRatio) {
        this.defaultAspectRatio = defaultAspectRatio;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInnerAssets(List<InnerAssetWrapper> innerAssets) {
        this.innerAssets = innerAssets;
    }

    public void setFootageCount(int footageCount) {
        this.footageCount = footageCount;
    }

    public void setFootageInfos(List<FootageInfoWrapper> footageInfos) {
        this.footageInfos = footageInfos;
    }

    public void setMinSdkVersion(String minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSupportedAspectRatio(String supportedAspectRatio) {
        this.supportedAspectRatio = supportedAspectRatio;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public void setTemplateVideoPath(String templateVideoPath) {
        this.templateVideoPath = templateVideoPath;
    }

    public void setTranslation(List<TranslationBean> translation) {
        this.translation = translation;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * One translation entry: originalText paired with targetText for the language named in
     * targetLanguage, all null until set.
     */
    public static class TranslationBean implements Serializable {
        private String originalText;
        private String targetLanguage;
        private String targetText;

        public String getOriginalText() {
            return originalText;
        }

        public String getTargetLanguage() {
            return targetLanguage;
        }

        public String getTargetText() {
            return targetText;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public void setTargetLanguage(String targetLanguage) {
            this.targetLanguage = targetLanguage;
        }

        public void setTargetText(String targetText) {
            this.targetText = targetText;
        }
    }

    /**
     * Groups FootageInfo entries under one aspectRatio string; infos starts as an empty list, so
     * getInfos is non-null unless setInfos is given null.
     */
    public static class FootageInfoWrapper implements Serializable {
        private String aspectRatio;
        private List<FootageInfo> infos = new ArrayList<>();

        public String getAspectRatio() {
            return aspectRatio;
        }

        public List<FootageInfo> getInfos() {
            return infos;
        }

        public void setAspectRatio(String aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setInfos(List<FootageInfo> infos) {
            this.infos = infos;
        }
    }

    /**
     * Same shape as FootageInfoWrapper, holding InnerAsset entries for one aspectRatio, with
     * assets starting empty.
     */
    public static class InnerAssetWrapper implements Serializable {
        private String aspectRatio;
        private List<InnerAsset> assets = new ArrayList<>();

        public String getAspectRatio() {
            return aspectRatio;
        }

        public List<InnerAsset> getAssets() {
            return assets;
        }

        public void setAspectRatio(String aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setAssets(List<InnerAsset> assets) {
            this.assets = assets;
        }
    }

    /**
     * Has public mutable fields and no no-argument constructor; the only constructor sets id, url
     * and type and leaves alphaUrl, extraData, m3u8FileName and resourceId null.
     */
    public static class FootageInfo implements Serializable {
        public String alphaUrl;
        public String extraData;
        /**
         * 对应的m3u8文件名
         */
        public String m3u8FileName;
        public String resourceId;
        public String id;
        public String url;

        /**
         * True for every new instance; only a direct assignment turns it off.
         */
        public boolean canTrim = true;
        /**
         * 见{@link #TYPE_FOOTAGE_M3U8}{@link #TYPE_FOOTAGE_ORIGINAL}等
         */
        public String type;

        public FootageInfo(String id, String url, String type) {
            this.id = id;
            this.url = url;
            this.type = type;
        }
    }

    /**
     * The constructor sets uuid, version and type, while extraData and url stay null until
     * assigned through the public fields.
     */
    public static class InnerAsset implements Serializable {
        public String extraData;
        public String url;
        public String uuid;
        public String version;

        public String type;

        public InnerAsset(String uuid, String version, String type) {
            this.uuid = uuid;
            this.version = version;
            this.type = type;
        }
    }
}
