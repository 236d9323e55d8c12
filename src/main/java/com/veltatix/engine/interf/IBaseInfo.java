/*
 * Gives an item's display name and its package id.
 */
package com.veltatix.engine.interf;

/**
 * An item that the panels list and apply: an asset or an effect.
 */
public interface IBaseInfo {
    String getName();

    String getPackageId();
}
