/*
 * Declares the Dagger AndroidInjector type for MeasureActivity, with the nested builder that
 * Dagger uses to create it.
 */
package com.dalmelio.read.ui.measure;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for the MeasureActivity.
 */
public abstract class MeasureActivityInjectors {

  public interface MeasureActivityInjector extends AndroidInjector<MeasureActivity> {
    abstract class MeasureActivityInjectorBuilder extends AndroidInjector.Builder<MeasureActivity> {}
  }

}
