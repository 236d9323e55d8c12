/*
 * Presenter bound to CloudCompileView that declares only an empty constructor and adds no
 * behavior.
 */
package com.veltatix.user.view.presenter;

import com.veltatix.user.view.CloudCompileView;

import com.veltatix.base.model.Presenter;

public class CloudCompilePresenter extends Presenter<CloudCompileView> {


  public CloudCompilePresenter() {
  }
}
