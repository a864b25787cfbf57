/*
 * Dagger factory that builds a MainViewModel from three providers: the user manager, the itinerary
 * DAO and the app executors. Construction is deferred until get is called.
 */
package com.dalmelio.read.ui.main;

import com.dalmelio.read.AppExecutors;
import com.dalmelio.read.database.itinerary.ItineraryBaseDao;
import com.dalmelio.read.observer.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<ItineraryBaseDao> deleteTableDaoProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public MainViewModelFactory(Provider<UserManager> userManagerProvider,
      Provider<ItineraryBaseDao> deleteTableDaoProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.userManagerProvider = userManagerProvider;
    this.deleteTableDaoProvider = deleteTableDaoProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Each call asks every provider for a value and builds a new MainViewModel. Whether the
   * dependencies are shared between view models depends on how the providers are scoped.
   */
  @Override
  public MainViewModel get() {
    return new MainViewModel(userManagerProvider.get(), deleteTableDaoProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static creation method that wraps the three providers in a new factory without calling any of
   * them.
   */
  public static Factory<MainViewModel> create(Provider<UserManager> userManagerProvider,
      Provider<ItineraryBaseDao> deleteTableDaoProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new MainViewModelFactory(userManagerProvider, deleteTableDaoProvider, appExecutorsProvider);
  }
}
