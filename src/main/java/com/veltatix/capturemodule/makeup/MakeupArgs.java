/*
 * Serializable. Both fields are read through getters only, and nothing here sets them.
 */
package com.veltatix.capturemodule.makeup;

import java.io.Serializable;

/**
 * One part of a makeup look: the part (makeupId, such as "Lip") and the package that paints it.
 */
public class MakeupArgs implements Serializable {
    private String uuid;
    private String makeupId;

    public String getUuid() {
        return uuid;
    }

    public String getMakeupId() {
        return makeupId;
    }
}
