/*
 * Sets the activity's viewModelFactory field, which must happen before onCreate runs
 * setupViewModel.
 */
package com.dalmelio.read.ui.deviceDetails;

import android.arch.lifecycle.ViewModelProvider;

public final class DeviceDetailsInjector {

   public static void injectViewModelFactory(DeviceDetailsActivity instance, ViewModelProvider.Factory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }
}
