/*
 * Declares the presenter operations for manual entry: registering a callback, saving a result,
 * and asking for the selected device.
 */
package com.dalmelio.read.ui.deviceDetails.manualDataEntry;

public interface ManualDataEntryPresenter {

    void setCallback(ManualDataEntryCallback listener);

    void saveResult(String result);

    void requestSelectedDevice();
}
