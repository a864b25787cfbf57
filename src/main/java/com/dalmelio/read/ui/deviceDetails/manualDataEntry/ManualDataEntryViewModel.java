/*
 * Declares an empty final view model that inherits all of its behaviour from BaseViewModel.
 */
package com.dalmelio.read.ui.deviceDetails.manualDataEntry;

import com.dalmelio.read.ui.BaseViewModel;

public final class ManualDataEntryViewModel
        extends BaseViewModel {
}
