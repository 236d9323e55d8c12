package com.veltatix.myvideo.activity;

import android.view.View;

/**
 * Forwards a click to one of the clip replace activity's handlers, selected by type.
 */
public final class ClipReplaceClickListener implements View.OnClickListener {

    public ClipReplaceClickListener(ClipReplaceActivity target, int type){
        this.type = type;
        activity = target;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 goes to the primary handler; every other value goes to the secondary one.
        switch (type) {
            case 0:
                ClipReplaceActivity.onPrimaryViewClick(activity, v);
                break;
            default:
                ClipReplaceActivity.onSecondaryViewClick(activity, v);
                break;
        }
    }

    public final ClipReplaceActivity activity;
    public final int type;
}
