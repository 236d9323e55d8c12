package com.veltatix.user.view;

import com.veltatix.base.model.IBaseView;

/**
 * The cloud compile screen, as its presenter sees it.
 */
public interface CloudCompileView extends IBaseView {
}
