/*
 * Static setters that write the two injected fields of a MainActivity. onCreate reads the
 * view-model factory and the permission code reads the shared preferences.
 */
package com.dalmelio.read.ui.main;

import android.arch.lifecycle.ViewModelProvider;
import android.content.SharedPreferences;

public final class MainActivityInjector {

  public static void setViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setSharedPreferences(MainActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
