/*
 * Declares the injector interface and the builder type that Dagger-Android uses to inject
 * DeviceDetailsActivity.
 */
package com.dalmelio.read.ui.deviceDetails;

import dagger.android.AndroidInjector;

public abstract class DeviceDetailsSubcomponent {

   public interface Injector extends AndroidInjector<DeviceDetailsActivity> {

      abstract class Builder extends AndroidInjector.Builder<DeviceDetailsActivity> {
      }
   }
}
