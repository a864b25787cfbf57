/*
 * Builds a HistoryListViewModel on demand. get delegates to createViewModel, which pulls a
 * HistoryItineraryDao from the provider at that moment.
 */
package com.dalmelio.read.ui.main.historyList;

import com.dalmelio.read.database.itinerary.HistoryItineraryDao;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that creates the HistoryListViewModel from its provider.
 */
public final class HistoryListViewModelFactory implements Factory<HistoryListViewModel> {

  /**
   * Queried on each creation, so every view model gets whatever instance the provider returns at
   * that time.
   */
  private final Provider<HistoryItineraryDao> databaseProvider;

  public HistoryListViewModelFactory(Provider<HistoryItineraryDao> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Static entry point, equivalent to the constructor.
   */
  public static Factory<HistoryListViewModel> create(
      Provider<HistoryItineraryDao> databaseProvider) {
    return new HistoryListViewModelFactory(databaseProvider);
  }

  /**
   * This method is used as the generator for the view model instance
   */
  public HistoryListViewModel createViewModel() {
    return new HistoryListViewModel(databaseProvider.get());
  }

  @Override
  public HistoryListViewModel get() {
    return createViewModel();
  }
}
