/*
 * One listener class serves four click targets: type 0, 1 and 2 route to AtomicActivity,
 * CustomStickerEffectActivity and CaptionMouldFragment, and any other value routes to
 * DraftFragment. target is cast to the class matching type, so a mismatched pair throws
 * ClassCastException on the first click.
 */
package com.veltatix.myvideo.activity;

import android.view.View;

import com.veltatix.myvideo.fragment.CaptionMouldFragment;
import com.veltatix.myvideo.fragment.DraftFragment;

/**
 * Forwards a click to the handler of the target selected by type.
 */
public final class SwitchClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                AtomicActivity.onViewClick((AtomicActivity) target, v);
                break;
            case 1:
                CustomStickerEffectActivity.onViewClick((CustomStickerEffectActivity) target, v);
                break;
            case 2:
                CaptionMouldFragment.handleConfirmClick((CaptionMouldFragment) target, v);
                break;
            default:
                DraftFragment.onViewClick((DraftFragment) target, v);
                break;
        }
    }

    public SwitchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Object target;
}
