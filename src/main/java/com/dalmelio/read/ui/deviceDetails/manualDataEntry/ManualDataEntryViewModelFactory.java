/*
 * Builds ManualDataEntryViewModel instances: one shared factory is returned by getInstance, and
 * each create() call, or c(), which forwards to it, returns a new, separate view model.
 */
package com.dalmelio.read.ui.deviceDetails.manualDataEntry;

public final class ManualDataEntryViewModelFactory
        implements a.b.c_2 {
   private static final ManualDataEntryViewModelFactory instance = new ManualDataEntryViewModelFactory();

   public static a.b.c_2<ManualDataEntryViewModel> getInstance() {
      return instance;
   }

   public ManualDataEntryViewModel create() {
      return new ManualDataEntryViewModel();
   }

   @Override
   public Object c() {
      return create();
   }
}
