/*
 * Dagger factory for HistoryItineraryDao. Each get resolves AppDatabase from its provider, passes
 * it to DatabaseModule.provideHistoryItineraryDao, and throws NullPointerException with the message
 * below on a null result.
 */
package com.dalmelio.read.di;

import com.dalmelio.read.database.AppDatabase;
import com.dalmelio.read.database.itinerary.HistoryItineraryDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalItineraryDaoFactory implements Factory<HistoryItineraryDao> {

    private final DatabaseModule module;
    private final Provider<AppDatabase> databaseProvider;

    public LocalItineraryDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public HistoryItineraryDao get() {
        // Nothing is cached, so the database provider is consulted on every call and decides
        // whether the DAO comes from the same database.
        HistoryItineraryDao localItineraryDao = module.provideHistoryItineraryDao(databaseProvider.get());
        return Preconditions.checkNotNull(localItineraryDao, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HistoryItineraryDao> create(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        return new LocalItineraryDaoFactory(module, databaseProvider);
    }
}
