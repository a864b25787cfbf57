/*
 * Groups an interface and its nested abstract Builder, both parameterised on
 * ManualDataEntryFragment through the a.a.b_2 types.
 */
package com.dalmelio.read.ui.deviceDetails.manualDataEntry;

public abstract class ManualDataEntryComponent {
   public interface ManualDataEntryFragmentSubcomponent extends dagger.android.AndroidInjector<ManualDataEntryFragment> {
      abstract class Builder extends dagger.android.AndroidInjector.Builder<ManualDataEntryFragment> {}
   }
}
