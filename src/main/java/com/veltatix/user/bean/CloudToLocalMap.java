/*
 * Serializable list of entries, each pairing a URL with a local path and an assets flag, filled
 * through add and emptied through clear.
 */
package com.veltatix.user.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudToLocalMap implements Serializable {

    public List<Item> cloudToLocalList;

    /**
     * The list is created here so add works on a fresh map.
     */
    public CloudToLocalMap() {
        cloudToLocalList = new ArrayList<>();
    }

    public void add(String url, String path, boolean isAssets) {
        // Appends without checking for an existing url or path, so duplicates are kept in
        // insertion order.
        cloudToLocalList.add(this.new Item(url, path, isAssets));
    }

    public void clear() {
        cloudToLocalList.clear();
    }

    public List<Item> getCloudToLocalList() {
        return cloudToLocalList;
    }

    public void setCloudToLocalList(List<Item> cloudToLocalList) {
        this.cloudToLocalList = cloudToLocalList;
    }

    /**
     * Inner class, not static: each Item keeps a reference to its map, so serializing an Item also
     * serializes the whole enclosing map.
     */
    public class Item implements Serializable {
        public String url;
        public String path;
        public boolean isAssets;

        public Item(String url, String path, boolean isAssets) {
            this.url = url;
            this.path = path;
            this.isAssets = isAssets;
        }
    }

}
