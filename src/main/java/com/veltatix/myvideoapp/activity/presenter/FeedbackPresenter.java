/*
 * Builds a feedback request from user text, contact details and an optional picture, tags it with
 * the streaming SDK version and uploads it. A picture is read from disk, Base64 encoded and then
 * gzip compressed into a string before being attached. The view hears back only on success and
 * only while it is still attached; an error gets no callback.
 */
package com.veltatix.myvideoapp.activity.presenter;

import android.text.TextUtils;
import android.util.Base64;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.FileIOUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.logic.utils.AppNetAPi;
import com.veltatix.myvideoapp.activity.iview.FeedbackView;
import com.veltatix.myvideoapp.bean.FeedbackParams;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Feedback page processing interface
 */
public class FeedbackPresenter extends Presenter<FeedbackView> {
    public FeedbackPresenter() {
    }

    /**
     * Get the content of the image
     */
    private String getPictureContent(String fileName) {
        try {
            // Any failure while reading or encoding is logged, and the picture content becomes an
            // empty string rather than stopping the upload.
            byte[] pictureBytes = FileIOUtils.readFile2BytesByStream(fileName);
            String pictureBase64 = Base64.encodeToString(pictureBytes, Base64.NO_CLOSE);
            return zipBase64(pictureBase64);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return "";
    }

    /**
     * The base64 encoded string is compressed by gzip
     */
    private String zipBase64(String data) {
        // Null or empty input is returned unchanged; an I/O error while compressing yields an
        // empty string.
        if (data != null && data.length() > 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut;
            try {
                gzipOut = new GZIPOutputStream(baos);
                gzipOut.write(data.getBytes());
                // Closing the gzip stream finishes the compressed data, so baos is complete only
                // after this call.
                gzipOut.close();
                // ISO-8859-1 maps each byte to one character, so the compressed bytes become a
                // string of the same length.
                return baos.toString("ISO-8859-1");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
        return data;
    }

    /**
     * @param content Feedback content text
     * @param contact Feedback contact information
     * @param path    Picture path
     */
    public void feedback(String content, String contact, String path) {
        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.content = content;
        feedbackParams.contact = contact;
        // A null or empty path sends the feedback without imageContent.
        if (!TextUtils.isEmpty(path)) {
            feedbackParams.imageContent = getPictureContent(path);
        }
        NvsStreamingContext.SdkVersion sdkVersion = NvsStreamingContext.getInstance().getSdkVersion();
        // Joined as major.minor.revision, for example 3.2.1.
        feedbackParams.sdkVersion = sdkVersion.majorVersion + "." +
                sdkVersion.minorVersion + "." +
                sdkVersion.revisionNumber;
        AppNetAPi.uploadFeedback(null, feedbackParams, new RequestCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (getView() != null) {
                    getView().onFeedbackSuccess();
                }
            }

            @Override
            public void onError(BaseResponse<Object> response) {

            }
        });
    }
}
