/*
 * Writes the given ViewModelProvider.Factory straight into HistoryActivity's viewModelFactory
 * field, which therefore must be package-visible.
 */
package com.dalmelio.read.ui.history;

import android.arch.lifecycle.ViewModelProvider;

public final class HistoryActivityMembersInjector
{
  public static void injectViewModelFactory(HistoryActivity instance, ViewModelProvider.Factory viewModelFactory)
  {
    instance.viewModelFactory = viewModelFactory;
  }
}
