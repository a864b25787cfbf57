/*
 * Declares the presenter operations for manual entry: registering a callback, showing a message,
 * and saving.
 */
package com.dalmelio.read.ui.deviceDetails.manualDataEntry;

public interface ManualDataEntryPresenter {

    void setCallback(ManualDataEntryCallback listener);

    void showMessage(String message);

    void save();
}
