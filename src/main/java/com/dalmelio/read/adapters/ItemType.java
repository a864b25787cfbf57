/*
 * Kinds of file item, each with a distinct integer view type: 0 for local, 1 for cloud.
 */
package com.dalmelio.read.adapters;

public enum ItemType {
    LOCAL_FILE(0),
    CLOUD_FILE(1);

    private final int itemViewType;

    public final int getItemViewType() {
        return this.itemViewType;
    }

    private ItemType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
