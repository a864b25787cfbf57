/*
 * Declares the operations a device list presenter offers: registering a listener, loading the
 * devices and opening the manual entry for a tapped device.
 */
package com.dalmelio.read.ui.deviceDetails.deviceList;

public interface DeviceDetailsListPresenter {

    void setListener(DeviceListCallback listener);

    void loadDevices();

    void selectDevice(com.dalmelio.read.adapters.DeviceDetailsListItem item);
}
