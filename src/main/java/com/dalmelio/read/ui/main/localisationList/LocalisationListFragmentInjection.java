/*
 * Writes the given view model factory into the public viewModelFactory field of
 * LocalisationListFragment.
 */
package com.dalmelio.read.ui.main.localisationList;

import android.arch.lifecycle.ViewModelProvider;

public final class LocalisationListFragmentInjection {

  public static void injectViewModelFactory(LocalisationListFragment fragment, ViewModelProvider.Factory modelFactory) {
    fragment.viewModelFactory = modelFactory;
  }
}
