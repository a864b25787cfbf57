/*
 * Builds DeviceDetailsListViewModel instances: one shared factory is returned by getInstance, and
 * each create() call, or c(), which forwards to it, returns a new, separate view model.
 */
package com.dalmelio.read.ui.deviceDetails.deviceList;

public final class DeviceDetailsListViewModelFactory
        implements a.b.c_2 {
   private static final DeviceDetailsListViewModelFactory instance = new DeviceDetailsListViewModelFactory();

   public static a.b.c_2<DeviceDetailsListViewModel> getInstance() {
      return instance;
   }

   public DeviceDetailsListViewModel create() {
      return new DeviceDetailsListViewModel();
   }

   @Override
   public Object c() {
      return create();
   }
}
