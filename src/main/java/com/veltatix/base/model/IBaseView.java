package com.veltatix.base.model;

/**
 * A view that a {@link Presenter} reports to.
 */
public interface IBaseView {
}
