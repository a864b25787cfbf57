/*
 * Callback that DeviceListViewHolder invokes with the FlatListItem of a tapped row.
 */
package com.dalmelio.read.adapters;

public interface DeviceListener {
    void onDeviceClick(FlatListItem flatListItem);
}
