/*
 * Adds no members to IBaseView; implementing it only marks a type as this kind of view.
 */
package com.veltatix.capturemodule.iview;

import com.veltatix.base.model.IBaseView;

public interface ICaptureView extends IBaseView {
}
