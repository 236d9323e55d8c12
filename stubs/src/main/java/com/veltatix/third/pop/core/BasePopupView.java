package com.veltatix.third.pop.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Copy of the pop-up library's base pop, written from its callers: shown over the activity's
 * content on a dimmed layer; its layout is inflated and onCreate runs at the first show.
 */
public abstract class BasePopupView extends FrameLayout {
    private boolean mCreated;
    private boolean mDismissOnBackPressed = true;
    private boolean mDismissOnTouchOutside = true;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (mDismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    public void setDismissRules(boolean onBackPressed, boolean onTouchOutside) {
        mDismissOnBackPressed = onBackPressed;
        mDismissOnTouchOutside = onTouchOutside;
    }

    /**
     * @param enable false: a tap outside the content leaves the pop open
     */
    public void setTouchOutEnable(boolean enable) {
        mDismissOnTouchOutside = enable;
    }

    /**
     * @return the layout of the pop's content
     */
    public abstract int getImplLayoutId();

    /**
     * @return the content's width in px, 0 for its layout's width
     */
    public int getPopupWidth() {
        return 0;
    }

    /**
     * Runs once, after the content is inflated.
     */
    public void onCreate() {
    }

    /**
     * Places the inflated content in this layer; the pop kinds decide where.
     */
    protected abstract void addContent(View content, int width);

    /**
     * The layer appears at once, and dismiss removes it at once, while the library animates a pop
     * in and out.
     */
    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (!mCreated) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            // taps on the content stay in it
            content.setClickable(true);
            int width = getPopupWidth();
            addContent(content, width > 0 ? width : content.getLayoutParams().width);
            mCreated = true;
            onCreate();
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShow() {
        return getParent() != null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mDismissOnBackPressed) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
