/*
 * Plain holder of a timeline id and its JSON text. It has no constructor, so both fields stay null
 * until set.
 */
package com.veltatix.engine.db;

/**
 * One row of the TimelineEntity table: a timeline's JSON under its id.
 */
public class TimelineEntity {
    private String id;
    private String json;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
