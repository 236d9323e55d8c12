/*
 * Stand-in for the RecyclerView adapter helper library that the app bundles under
 * com.veltatix.third.adpater: the entity of a sectioned list, written from the app's calls.
 */
package com.veltatix.third.adpater.entity;

import java.io.Serializable;

/**
 * One entry of a sectioned list, holding its item.
 */
public abstract class SectionEntity<T> implements Serializable {
    public T t;

    public SectionEntity(T t) {
        this.t = t;
    }
}
