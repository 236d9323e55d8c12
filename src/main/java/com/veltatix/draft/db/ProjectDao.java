package com.veltatix.draft.db;

/**
 * Handed out by DraftDbManager; no caller in this program uses a method of it.
 */
public interface ProjectDao {
}
