/*
 * Declares the operations on local draft records: varargs insert, delete and update, clearing all
 * records, listing them, and lookup by id.
 */
package com.veltatix.draft.db;

import java.util.List;

/**
 * The local drafts; LocalDraftDao_Impl holds the SQL.
 */
public interface LocalDraftDao {
    void insertDraft(LocalDraftEntity... draft);

    void deleteDraft(LocalDraftEntity... draft);

    void updateDraft(LocalDraftEntity... draft);

    void deleteAll();

    List<LocalDraftEntity> getDraft();

    LocalDraftEntity getDraft(String id);
}
