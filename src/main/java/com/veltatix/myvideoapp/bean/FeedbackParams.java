package com.veltatix.myvideoapp.bean;

/**
 * Body of a feedback upload.
 */
public class FeedbackParams {
    public String content;
    public String contact;
    public String imageContent;
    public String sdkVersion;
}
