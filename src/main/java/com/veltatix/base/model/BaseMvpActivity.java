package com.veltatix.base.model;

import android.os.Bundle;

import androidx.annotation.Nullable;


/**
 * Base screen with a presenter: creates the presenter named by the type argument, attaches this
 * screen as its view and detaches it on destroy.
 */
public abstract class BaseMvpActivity<P extends Presenter> extends BaseActivity {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * @return a new presenter of the class given as this screen's type argument
     */
    protected P createPresenter() {
        return Presenter.newInstanceOf(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
