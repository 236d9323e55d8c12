package com.veltatix.user.view.presenter;

import app.core.usercenter.ui.view.CloudCompileView;

import com.veltatix.base.model.Presenter;

/**
 * Holds no state; it only binds CloudCompileView to the base Presenter.
 */
public class CloudCompilePresenter extends Presenter<CloudCompileView> {


  public CloudCompilePresenter() {
  }
}
