/*
 * Sets the two injected fields of MeasureActivity, its view model factory and its
 * SharedPreferences, by direct field assignment.
 */
package com.dalmelio.read.ui.measure;

import android.arch.lifecycle.ViewModelProvider;
import android.content.SharedPreferences;

public final class MeasureActivityInjection {

  public static void injectViewModelFactory(MeasureActivity activity,  ViewModelProvider.Factory factory) {
    activity.viewModelFactory = factory;
  }

  public static void injectPreferences(MeasureActivity activity,  SharedPreferences preferences) {
    activity.sharedPreferences = preferences;
  }
}
