package com.veltatix.capturemodule;

/**
 * 摄录包的常量类
 * 维护一些常量
 */
public class CaptureConstants {

    /**
     * 录制类型 非图片非视频
     */
    public static final int RECORD_TYPE_NULL = 3000;
    /**
     * 录制类型 图片
     */
    public static final int RECORD_TYPE_PICTURE = 3001;
    /**
     * 录制类型 视频
     */
    public static final int RECORD_TYPE_VIDEO = 3002;

}
