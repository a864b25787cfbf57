/*
 * Writes the view model factory into HistoryListFragment, which reads it in onActivityCreated.
 */
package com.dalmelio.read.ui.main.historyList;

import android.arch.lifecycle.ViewModelProvider;

public final class HistoryListFragmentInjection {

  public static void injectViewModelFactory(HistoryListFragment fragment, ViewModelProvider.Factory modelFactory) {
    fragment.viewModelFactory = modelFactory;
  }

}
