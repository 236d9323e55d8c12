/*
 * A plain holder for the four list filters that getAssetList sends as query values.
 */
package com.veltatix.engine.asset.bean;

/**
 * What an asset list asks for; -1 in a field asks for all.
 */
public class RequestParam {
    /**
     * Each field is sent as its own query value; for example, type 2 becomes "type=2".
     */
    public int type;
    public int subType;
    public int categoryId;
    public int kind;

    public RequestParam(int type, int subType, int categoryId, int kind) {
        this.type = type;
        this.subType = subType;
        this.categoryId = categoryId;
        this.kind = kind;
    }
}
