package com.veltatix.engine.db;

/**
 * Handed out by DbManager; no caller uses a method of it yet.
 */
public interface UserAssetsDao {
}
