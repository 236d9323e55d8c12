package com.veltatix.base.model;

/**
 * Presenter of an MVP screen; the screen attaches itself as the view and detaches on destroy.
 */
public class Presenter<V extends IBaseView> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /**
     * @return the attached view, or null once the screen is gone
     */
    public V getView() {
        return mView;
    }
}
