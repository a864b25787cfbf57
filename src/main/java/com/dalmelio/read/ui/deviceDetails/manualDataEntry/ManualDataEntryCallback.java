/*
 * Declares the callback that receives a single device detail item once it is saved.
 */
package com.dalmelio.read.ui.deviceDetails.manualDataEntry;

import com.dalmelio.read.adapters.DeviceDetailsListItem;

public interface ManualDataEntryCallback {

   void onDataSaved(DeviceDetailsListItem entry);
}
