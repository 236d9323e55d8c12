package com.veltatix.draft.db;

/**
 * Handed out by DraftDbManager; no caller uses a method of it yet.
 */
public interface UserDraftDao {
}
