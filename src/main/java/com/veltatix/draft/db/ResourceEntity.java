/*
 * Holds one media resource both as a Room row and as a FileInfoBridge.FileInfo used by the engine.
 * The constructor that takes a FileInfo sets the primary key from its key and then calls copy() to
 * fill every other field. create() goes the other way: it builds a FileInfo keyed by id and
 * attaches thumbnail details only when urlPrefix is non-empty. The DAO implementation reads
 * filePath and remotePath as public fields and reaches every other column through the accessors
 * below, so changing an accessor's name or type also changes that mapping.
 */
package com.veltatix.draft.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.veltatix.engine.bean.bridges.FileInfoBridge;

/**
 * The table name defaults to the class name, which is the name the DAO queries use.
 */
@Entity
public class ResourceEntity implements Cloneable{

    /**
     * 唯一标识
     */
    @PrimaryKey
    @NonNull
    private String id = "123456789";

    /**
     * 保存本地源地址。
     */
    @ColumnInfo
    public String filePath;

    /**
     * 保存远程服务器的地址
     */
    @ColumnInfo
    public String remotePath;


    /**
     * 拷贝
     *
     * @param info 文件资料
     * @return 文件资源对象
     */
    public ResourceEntity copy(FileInfoBridge.FileInfo info) {
        // copy overwrites every field except id, so the caller keeps whatever key it has already
        // set.
        setRemotePath(info.remotePath);
        setFilePath(info.filePath);
        setLeftChannelUrl(info.getLeftChannelUrl());
        setRightChannelUrl(info.getRightChannelUrl());
        setFileName(info.fileName);
        setFileNameZh(info.fileNameZh);
        setCustomDisPlayName(info.customDisPlayName);
        setDuration(info.duration);
        setWidth(info.width);
        setHeight(info.height);
        setCategory(info.category);
        setType(info.type);
        setKind(info.kind);
        setAssets(info.isAssets());
        // The FileInfo resourceId goes into realId, a column separate from the primary key id.
        setRealId(info.resourceId);
        FileInfoBridge.ThumbNailInfo thumbNailInfo = info.getThumbNailInfo();
        // Without thumbnail info, the three thumbnail fields keep their earlier values instead of
        // being cleared. On a fresh entity they stay null, 0 and null.
        if (thumbNailInfo != null) {
            setUrlPrefix(thumbNailInfo.urlPrefix);
            setInterval(thumbNailInfo.interval);
            setExtension(thumbNailInfo.extension);
        }
        // Returns this entity so the call can be chained.
        return this;
    }

    public FileInfoBridge.FileInfo create() {
        // id becomes the FileInfo key, the reverse of the constructor that reads fileInfo.key.
        FileInfoBridge.FileInfo fileInfo = new FileInfoBridge.FileInfo(id);
        fileInfo.remotePath = this.remotePath;
        fileInfo.filePath = this.filePath;
        fileInfo.setLeftChannelUrl(this.leftChannelUrl);
        fileInfo.setRightChannelUrl(this.rightChannelUrl);
        fileInfo.setAssets(this.isAssets);
        fileInfo.width = this.width;
        fileInfo.height = this.height;
        fileInfo.category = this.category;
        fileInfo.type = this.type;
        fileInfo.kind = this.kind;
        fileInfo.duration = this.duration;
        fileInfo.fileName = this.fileName;
        fileInfo.fileNameZh = this.fileNameZh;
        fileInfo.customDisPlayName = this.customDisPlayName;
        fileInfo.setResourceId(this.realId);
        // Thumbnail info is rebuilt only when urlPrefix is neither null nor empty. For example,
        // urlPrefix "" with interval 500 gives a FileInfo with no thumbnail, and the interval and
        // extension are dropped.
        if (!TextUtils.isEmpty(this.urlPrefix)) {
            fileInfo.setThumbNailInfo(new FileInfoBridge.ThumbNailInfo(urlPrefix, interval, extension));
        }
        return fileInfo;
    }


    /**
     * The DAO reads use this constructor and then fill each field through a setter or direct
     * assignment. id keeps its fixed default until setId runs.
     */
    public ResourceEntity() {

    }

    /**
     * id must be assigned before copy, because copy never touches it. A null key would break the
     * non-null primary key.
     */
    public ResourceEntity(FileInfoBridge.FileInfo fileInfo) {
        id = fileInfo.key;
        copy(fileInfo);
    }

    /**
     * 左声道的地址
     */
    private String leftChannelUrl;

    /**
     * 右声道的地址
     */
    private String rightChannelUrl;

    /**
     * 文件的名字
     */
    private String fileName;

    /**
     * 文件的名字
     */
    private  String fileNameZh;


    /**
     * 自定义的资源的名字
     */
    private String customDisPlayName;

    /**
     * 文件的时长
     */
    private long duration;


    /**
     * 当前的文件的宽度
     */
    private int width;

    /**
     * 当前文件的高度
     */
    private int height;


    /**
     * 文件的类型
     */
    private int category;


    /**
     * 文件子类型
     */
    private int type;


    /**
     * 文件的资源种类
     */
    private int kind;

    /**
     * 是否为内置资源
     */
    private boolean isAssets;

    /**
     * 缩略图的网路地址
     **/
    private String urlPrefix;

    /**
     * 预览图的切换的时间间隔
     **/
    private long interval;

    /**
     * 预览图的网络后缀名称
     **/
    private String extension;

    /**
     * Stored as its own column and passed to and from FileInfo as resourceId.
     */
    private String realId;

    public int getCategory() {
        return category;
    }

    public String getCustomDisPlayName() {
        return customDisPlayName;
    }

    public long getDuration() {
        return duration;
    }

    public String getExtension() {
        return extension;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileNameZh() {
        return fileNameZh;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public long getInterval() {
        return interval;
    }

    public int getKind() {
        return kind;
    }

    public String getLeftChannelUrl() {
        return leftChannelUrl;
    }

    public String getRealId() {
        return realId;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getRightChannelUrl() {
        return rightChannelUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The DAO binds this value as 1 or 0, because the column holds an integer.
     */
    public boolean isAssets() {
        return isAssets;
    }

    public void setAssets(boolean assets) {
        isAssets = assets;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCustomDisPlayName(String customDisPlayName) {
        this.customDisPlayName = customDisPlayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileNameZh(String fileNameZh) {
        this.fileNameZh = fileNameZh;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * id is the primary key, so changing it on a stored entity makes later update and delete calls
     * target a different row.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLeftChannelUrl(String leftChannelUrl) {
        this.leftChannelUrl = leftChannelUrl;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setRightChannelUrl(String rightChannelUrl) {
        this.rightChannelUrl = rightChannelUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
