/*
 * Hosts one edit panel at a time at the bottom of the screen, sliding it in and out with
 * animations. show registers this host as the panel's close listener, so a panel closing itself
 * makes the host dismiss.
 */
package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veltatix.myvideo.R;

public class BottomControlView extends EditControlView implements EditView.OnClosedListener {

    public BottomControlView(Context context) {
        super(context);
        // Only this constructor sets a background colour.
        setBackgroundColor(Color.RED);
    }

    public BottomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(){
    }

    public void show(EditView editView){
        editView.setOnClosedListener(this);
        showDialogView(editView);
    }

    /**
     * show dialog
     * @param viewGroup
     */

    public void showDialogView(View viewGroup) {
        // Clearing first keeps a single panel inside the host.
        removeAllViews();
        addView(viewGroup);
        Animation showEnter = AnimationUtils.loadAnimation(mContext, R.anim.view_enter);
        setAnimation(showEnter);
        this.setVisibility(VISIBLE);
    }

    /**
     * hide dialog
     */
    @Override
    public void dismiss() {
        Animation showExit = AnimationUtils.loadAnimation(mContext, R.anim.view_exit);
        // The exit animation is set before hiding.
        setAnimation(showExit);
        this.setVisibility(View.GONE);
    }

    @Override
    public void onClosed() {
        dismiss();
    }


}
