package com.veltatix.base.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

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

    /**
     * @return a new presenter of the class given as the screen's or panel's type argument
     */
    @SuppressWarnings("unchecked")
    static <P> P newInstanceOf(Object owner) {
        Type type = owner.getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        try {
            Type presenter = ((ParameterizedType) type).getActualTypeArguments()[0];
            return ((Class<P>) presenter).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the presenter of " + owner.getClass().getName(), e);
        }
    }
}
