package com.veltatix.myvideo.fragment.iview;

import com.veltatix.base.model.IBaseView;

/**
 * The sticker animation panel.
 */
public interface StickerAnimationView extends IBaseView {
}
