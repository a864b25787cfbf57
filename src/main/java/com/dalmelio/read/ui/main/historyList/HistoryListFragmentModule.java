/*
 * Declares the Dagger subcomponent that injects HistoryListFragment, with the nested builder that
 * Dagger uses to create it.
 */
package com.dalmelio.read.ui.main.historyList;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for the HistoryListFragment.
 */
public abstract class HistoryListFragmentModule {

  public interface HistoryListFragmentSubcomponent extends AndroidInjector<HistoryListFragment> {

    abstract class HistoryListFragmentSubcomponentBuilder extends AndroidInjector.Builder<HistoryListFragment> {
    }

  }

}
