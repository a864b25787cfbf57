/*
 * Groups an interface and its nested abstract Builder, both parameterised on DeviceListFragment
 * through the a.a.b_2 types.
 */
package com.dalmelio.read.ui.deviceDetails.deviceList;

public abstract class DeviceDetailsListComponent {
   public interface DeviceListFragmentSubcomponent extends dagger.android.AndroidInjector<DeviceListFragment> {
      abstract class Builder extends dagger.android.AndroidInjector.Builder<DeviceListFragment> {}
   }
}
