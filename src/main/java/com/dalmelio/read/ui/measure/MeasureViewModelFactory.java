/*
 * Builds a MeasureViewModel on demand. get delegates to createViewModel, which takes an AnalyzeApi
 * and two dao instances from their providers.
 */
package com.dalmelio.read.ui.measure;

import com.dalmelio.read.database.itinerary.HistoryItineraryDao;
import com.dalmelio.read.database.itinerary.LocalItineraryDao;
import com.dalmelio.read.network.AnalyzeApi;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that creates the MeasureViewModel from its providers.
 */
public final class MeasureViewModelFactory implements Factory<MeasureViewModel> {

  private final Provider<AnalyzeApi> networkService;
  private final Provider<HistoryItineraryDao> historyDao;
  /**
   * Supplies the LocalItineraryDao, which is the third constructor argument.
   */
  private final Provider<LocalItineraryDao> measurementDao;

  public MeasureViewModelFactory(
      Provider<AnalyzeApi> networkService,
      Provider<HistoryItineraryDao> historyDao,
      Provider<LocalItineraryDao> measurementDao) {
    this.networkService = networkService;
    this.historyDao = historyDao;
    this.measurementDao = measurementDao;
  }

  /**
   * Static entry point, taking the providers in the constructor's order.
   */
  public static Factory<MeasureViewModel> create(
      Provider<AnalyzeApi> networkService, Provider<HistoryItineraryDao> historyDao, Provider<LocalItineraryDao> measurementDao ) {
    return new MeasureViewModelFactory(networkService, historyDao, measurementDao);
  }

  /**
   * This method is used as the generator for the view model instance
   */
  public MeasureViewModel createViewModel() {
    // The providers are queried on every call, so each view model receives whatever instances they
    // hand out at that time. The argument order must stay api, history dao, local dao.
    return new MeasureViewModel(
        networkService.get(),
        historyDao.get(),
        measurementDao.get());
  }

  @Override
  public MeasureViewModel get() {
    return createViewModel();
  }

}
