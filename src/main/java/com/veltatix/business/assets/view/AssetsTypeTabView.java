/*
 * Adapts the base tab view's TabSelectListener to a one-method ItemClickedListener that receives
 * the tapped sub-type.
 */
package com.veltatix.business.assets.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The asset sub-type tabs under the asset module's name: {@link com.veltatix.myvideo.view.AssetsTypeTabView}
 * reporting taps to an ItemClickedListener.
 */
public class AssetsTypeTabView extends com.veltatix.myvideo.view.AssetsTypeTabView {

    public AssetsTypeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickedListener(ItemClickedListener listener) {
        // A null listener is passed on as null rather than wrapped, so the base view ends up with
        // no listener; otherwise a method reference forwards each tap.
        setItemClickedListener(listener == null ? null : (TabSelectListener) listener::onItemClicked);
    }

    public interface ItemClickedListener {
        void onItemClicked(int subType);
    }
}
