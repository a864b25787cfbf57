/*
 * Declares the two operations a device list presenter offers: registering a listener and
 * isLowMemory.
 */
package com.dalmelio.read.ui.deviceDetails.deviceList;

public interface DeviceDetailsListPresenter {

    void setListener(DeviceListCallback listener);

    void isLowMemory();
}
