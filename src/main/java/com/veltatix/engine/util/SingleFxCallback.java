/*
 * Forwards a single fx argument to TimelineFxBinder together with the stored video clip. Kind 0
 * goes to handleClipFx and any other kind to syncClipFx, and the argument is cast to MeicamVideoFx
 * in both cases.
 */
package com.veltatix.engine.util;

import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;

public final class SingleFxCallback implements TimelineFxBinder.Func {
    public final int kind;
    public final MeicamVideoClip clip;

    public SingleFxCallback(MeicamVideoClip clip, int kind) {
        this.kind = kind;
        this.clip = clip;
    }

    @Override
    public final void exe(Object fx) {
        switch (this.kind) {
            case 0:
                TimelineFxBinder.handleClipFx(this.clip, (MeicamVideoFx) fx);
                return;
            default:
                TimelineFxBinder.syncClipFx(this.clip, (MeicamVideoFx) fx);
        }
    }
}
