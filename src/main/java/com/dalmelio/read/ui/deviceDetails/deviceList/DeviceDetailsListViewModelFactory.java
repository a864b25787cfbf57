/*
 * Builds DeviceDetailsListViewModel instances: one shared factory is returned by getInstance, and
 * each create() call, or get(), which forwards to it, returns a new, separate view model.
 */
package com.dalmelio.read.ui.deviceDetails.deviceList;

public final class DeviceDetailsListViewModelFactory
        implements dagger.internal.Factory {
   private static final DeviceDetailsListViewModelFactory instance = new DeviceDetailsListViewModelFactory();

   public static dagger.internal.Factory<DeviceDetailsListViewModel> getInstance() {
      return instance;
   }

   public DeviceDetailsListViewModel create() {
      return new DeviceDetailsListViewModel();
   }

   @Override
   public Object get() {
      return create();
   }
}
