/*
 * Supplies DeviceDetailsViewModel objects; the factory is one shared instance, but create and c
 * build a new view model on every call.
 */
package com.dalmelio.read.ui.deviceDetails;

import dagger.internal.Factory;

public final class DeviceDetailsViewModelFactory implements Factory {

   private static final DeviceDetailsViewModelFactory instance = new DeviceDetailsViewModelFactory();


   public static Factory<DeviceDetailsViewModel> getInstance() {
      return instance;
   }

   public DeviceDetailsViewModel create() {
      return new DeviceDetailsViewModel();
   }

   @Override
   public Object get() {
      return create();
   }
}
