package com.veltatix.myvideo.fragment.iview;

import com.veltatix.base.model.IBaseView;

/**
 * A panel that edits a caption's style.
 */
public interface CaptionStyleView extends IBaseView {
}
