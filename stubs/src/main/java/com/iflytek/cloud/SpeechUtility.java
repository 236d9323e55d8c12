/*
 * Context and params are ignored here; the real SDK takes its app id from params.
 */
package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the speech service's entry point (a cloud service with a native library that no
 * registry serves): one instance, whatever the parameters.
 */
public class SpeechUtility {
    private static SpeechUtility sUtility;

    private SpeechUtility(String params) {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility(params);
        }
        return sUtility;
    }
}
