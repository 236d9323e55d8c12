package com.veltatix.third.pop;

import android.content.Context;
import android.graphics.Color;

import com.veltatix.third.pop.core.BasePopupView;
import com.veltatix.third.pop.core.PositionPopupView;

/**
 * Copy of the pop-up library's entry point, written from its callers: a builder that sets how a
 * pop closes and hands it back ready to show.
 */
public class XPopup {

    public static class Builder {
        private boolean mDismissOnBackPressed = true;
        private boolean mDismissOnTouchOutside = true;
        private int mOffsetX;
        private int mOffsetY;
        private boolean mCenterHorizontal;
        private boolean mHasShadowBg = true;

        /**
         * The context is ignored here, while the library's builder keeps it.
         */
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

        public Builder offsetX(int offsetX) {
            mOffsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            mOffsetY = offsetY;
            return this;
        }

        public Builder isCenterHorizontal(boolean centerHorizontal) {
            mCenterHorizontal = centerHorizontal;
            return this;
        }

        /**
         * Without it the layer under the pop is not dimmed.
         */
        public Builder hasShadowBg(boolean hasShadowBg) {
            mHasShadowBg = hasShadowBg;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setDismissRules(mDismissOnBackPressed, mDismissOnTouchOutside);
            if (!mHasShadowBg) {
                popupView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (popupView instanceof PositionPopupView) {
                ((PositionPopupView) popupView).setPosition(mOffsetX, mOffsetY, mCenterHorizontal);
            }
            return popupView;
        }
    }
}
