/*
 * Callback that DeviceDetailsViewHolder invokes with the DeviceDetailsListItem of a tapped row.
 */
package com.dalmelio.read.adapters;

public interface DeviceDetailsListener {
    void onDetailsClick(DeviceDetailsListItem deviceDetailsListItem);
}
