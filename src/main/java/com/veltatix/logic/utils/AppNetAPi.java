/*
 * Builds the app's server requests and hands them to NetClient. Paths are joined to
 * NvsServerClient's host at call time, so a host change affects the next request. Licence and
 * feedback calls pass the caller's tag through. Results arrive through the given callback or
 * download listener.
 */
package com.veltatix.logic.utils;

import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.myvideoapp.bean.FeedbackParams;
import com.veltatix.myvideoapp.bean.LicenseInfo;
import com.veltatix.net.NetClient;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.net.custom.SimpleDownListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's server calls.
 */
public class AppNetAPi {
    public static final String SDK_LICENSE = "/api/sdk/license";
    public static final String FEEDBACK = "/api/feedback";

    /**
     * Plain concatenation, so the host must include the scheme and have no trailing slash, or the
     * joined address gets a doubled slash.
     */
    private static String url(String path) {
        return NvsServerClient.get().getHost() + path;
    }

    /**
     * Asks the server for the engine SDK licence of this app.
     */
    public static void getSdkLicense(Object tag, RequestCallback<LicenseInfo> callback) {
        Map<String, String> params = new HashMap<>();
        // The package name identifies this app to the server.
        params.put("appId", Utils.getApp().getPackageName());
        NetClient.get().get(tag, url(SDK_LICENSE), params, callback);
    }

    /**
     * Downloads url into folder/fileName; a relative url is taken on the app's server.
     */
    public static void download(String url, String fileName, String folder, String tag, SimpleDownListener listener) {
        // Only a leading "/" marks a server path: "/res/a.zip" gets the host prepended, and a full
        // address passes through unchanged.
        String fullUrl = url.startsWith("/") ? url(url) : url;
        NetClient.get().download(fullUrl, folder, fileName, listener);
    }

    public static void uploadFeedback(Object tag, FeedbackParams params, RequestCallback<Object> callback) {
        // The params object is sent as a JSON body serialised by Gson.
        NetClient.get().postJson(tag, url(FEEDBACK), GsonUtils.toJson(params), callback);
    }
}
