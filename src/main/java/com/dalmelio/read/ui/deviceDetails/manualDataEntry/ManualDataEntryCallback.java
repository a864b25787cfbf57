/*
 * Declares the callback that receives the selected device detail item to show.
 */
package com.dalmelio.read.ui.deviceDetails.manualDataEntry;

import com.dalmelio.read.adapters.DeviceDetailsListItem;

public interface ManualDataEntryCallback {

   void showDevice(DeviceDetailsListItem entry);
}
