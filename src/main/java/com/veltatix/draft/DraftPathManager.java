/*
 * A single shared instance with a public field. Any code may read or replace the current draft,
 * and LocalDraftSaver sets it after each save.
 */
package com.veltatix.draft;

import com.veltatix.draft.data.DraftData;

/**
 * Knows the draft being worked on (the current draft), or null.
 */
public class DraftPathManager {
    private static final DraftPathManager INSTANCE = new DraftPathManager();
    public DraftData currentDraft;

    public static DraftPathManager getInstance() {
        return INSTANCE;
    }
}
