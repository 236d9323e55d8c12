package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the engine SDK's NvsLiveWindowExt, the view that shows a connected timeline or the camera;
 * here it is the same plain view as {@link NvsLiveWindow}.
 */
public class NvsLiveWindowExt extends NvsLiveWindow {

    public NvsLiveWindowExt(Context context) {
        super(context);
    }

    public NvsLiveWindowExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
