package com.veltatix.base.model;

import android.os.Bundle;

import androidx.annotation.Nullable;


/**
 * Base panel with a presenter: createPresenter (by default a new presenter of the class given as
 * the type argument) runs once, the panel attaches itself as the view and detaches on destroy.
 */
public abstract class BaseMvpFragment<P extends Presenter> extends BaseFragment {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this);
        }
    }

    protected P createPresenter() {
        return Presenter.newInstanceOf(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
