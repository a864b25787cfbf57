/*
 * Declares an empty final view model that inherits all of its behaviour from BaseViewModel.
 */
package com.dalmelio.read.ui.deviceDetails.deviceList;

import com.dalmelio.read.ui.BaseViewModel;

public final class DeviceDetailsListViewModel
        extends BaseViewModel {
}
