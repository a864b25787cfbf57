/*
 * Dagger factory that builds a HistoryViewModel from an AnalyzeApi and a HistoryItineraryDao, each
 * taken from its own provider.
 */
package com.dalmelio.read.ui.history;

import com.dalmelio.read.database.itinerary.HistoryItineraryDao;
import com.dalmelio.read.network.AnalyzeApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryViewModelFactory
  implements Factory<HistoryViewModel>
{
  private final Provider<AnalyzeApi> apiProvider;
  private final Provider<HistoryItineraryDao> cacheProvider;
  
  public HistoryViewModelFactory(Provider<AnalyzeApi> apiProvider, Provider<HistoryItineraryDao> cacheProvider)
  {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }
  
  public static Factory<HistoryViewModel> create(Provider<AnalyzeApi> apiProvider, Provider<HistoryItineraryDao> cacheProvider)
  {
    return new HistoryViewModelFactory(apiProvider, cacheProvider);
  }
  
  @Override
  public HistoryViewModel get()
  {
    // Each call asks both providers again and returns a new view model; nothing is cached here, so
    // any reuse depends on how the providers are scoped.
    return new HistoryViewModel(apiProvider.get(), cacheProvider.get());
  }
}
