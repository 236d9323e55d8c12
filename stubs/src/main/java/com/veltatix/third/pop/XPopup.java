package com.veltatix.third.pop;

import android.content.Context;

import com.veltatix.third.pop.core.BasePopupView;

/**
 * Copy of the pop-up library's entry point, written from its callers: a builder that sets how a
 * pop closes and hands it back ready to show.
 */
public class XPopup {

    public static class Builder {
        private boolean mDismissOnBackPressed = true;
        private boolean mDismissOnTouchOutside = true;

        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            mDismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            mDismissOnTouchOutside = dismiss;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setDismissRules(mDismissOnBackPressed, mDismissOnTouchOutside);
            return popupView;
        }
    }
}
