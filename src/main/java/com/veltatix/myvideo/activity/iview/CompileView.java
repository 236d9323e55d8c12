/*
 * Callbacks reporting a compile's start, integer progress and boolean result, plus a check on
 * whether the view is active.
 */
package com.veltatix.myvideo.activity.iview;

import com.veltatix.base.model.IBaseView;

public interface CompileView extends IBaseView {
    void onCompileStart();

    void onCompileEnd(boolean ret);

    void onCompileProgress(int progress);

    boolean isActive();
}
