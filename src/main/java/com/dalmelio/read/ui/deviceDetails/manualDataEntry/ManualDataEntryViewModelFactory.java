/*
 * Builds ManualDataEntryViewModel instances: one shared factory is returned by getInstance, and
 * each create() call, or get(), which forwards to it, returns a new, separate view model.
 */
package com.dalmelio.read.ui.deviceDetails.manualDataEntry;

public final class ManualDataEntryViewModelFactory
        implements dagger.internal.Factory {
   private static final ManualDataEntryViewModelFactory instance = new ManualDataEntryViewModelFactory();

   public static dagger.internal.Factory<ManualDataEntryViewModel> getInstance() {
      return instance;
   }

   public ManualDataEntryViewModel create() {
      return new ManualDataEntryViewModel();
   }

   @Override
   public Object get() {
      return create();
   }
}
