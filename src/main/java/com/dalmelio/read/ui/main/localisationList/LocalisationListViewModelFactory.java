/*
 * Builds a LocalisationListViewModel on demand. get delegates to createViewModel, which takes one
 * instance from each of three providers and passes them to the view model's constructor.
 */
package com.dalmelio.read.ui.main.localisationList;

import com.dalmelio.read.database.itinerary.HistoryItineraryDao;
import com.dalmelio.read.database.itinerary.LocalItineraryDao;
import com.dalmelio.read.observer.UserManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that creates the LocalisationListViewModel from its providers.
 */
public final class LocalisationListViewModelFactory implements Factory<LocalisationListViewModel> {

  /**
   * Supplies the UserManager that becomes the view model's first argument.
   */
  private final Provider<UserManager> localisationRepository;
  private final Provider<LocalItineraryDao> localisationDao;
  private final Provider<HistoryItineraryDao> historyDao;

  public LocalisationListViewModelFactory(
      Provider<UserManager> localisationRepository,
      Provider<LocalItineraryDao> localisationDao,
      Provider<HistoryItineraryDao> historyDao) {
    this.localisationRepository = localisationRepository;
    this.localisationDao = localisationDao;
    this.historyDao = historyDao;
  }

  /**
   * Static entry point, taking its arguments in the same order as the constructor.
   */
  public static Factory<LocalisationListViewModel> create(
      Provider<UserManager> localisationRepository,
      Provider<LocalItineraryDao> localisationDao,
      Provider<HistoryItineraryDao> historyDao) {
    return new LocalisationListViewModelFactory(localisationRepository, localisationDao, historyDao);
  }

  /**
   * This method is used as the generator for the view model instance
   */
  public LocalisationListViewModel createViewModel() {
    // Argument order matters: the UserManager, then the local dao, then the history dao. Each
    // provider is queried anew for every view model built.
    return new LocalisationListViewModel(localisationRepository.get(), localisationDao.get(), historyDao.get());
  }

  @Override
  public LocalisationListViewModel get() {
    return createViewModel();
  }

}
