/*
 * Declares the callback that receives a loaded list of device detail items in one call.
 */
package com.dalmelio.read.ui.deviceDetails.deviceList;

import com.dalmelio.read.adapters.DeviceDetailsListItem;

import java.util.List;

public interface DeviceListCallback {

   void onDevicesLoaded(List<DeviceDetailsListItem> items);
}
