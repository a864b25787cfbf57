/*
 * Callback that BtDeviceViewHolder invokes with the BtDeviceListItem of a tapped row.
 */
package com.dalmelio.read.adapters;

import com.dalmelio.read.bluetooth.device.BtDeviceListItem;

public interface BtDeviceListener {
    void onBtDeviceClick(BtDeviceListItem btDeviceListItem);
}
