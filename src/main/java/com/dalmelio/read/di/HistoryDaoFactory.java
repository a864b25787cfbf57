/*
 * Dagger factory for ItineraryBaseDao. Each get resolves AppDatabase from its provider, returns
 * DatabaseModule.provideItineraryDao applied to it, and throws NullPointerException if that is null.
 */
package com.dalmelio.read.di;

import com.dalmelio.read.database.AppDatabase;
import com.dalmelio.read.database.itinerary.ItineraryBaseDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryDaoFactory implements Factory<ItineraryBaseDao> {
    private final DatabaseModule module;
    private final Provider<AppDatabase> databaseProvider;

    public HistoryDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ItineraryBaseDao get() {
        // Whether the same database backs each call depends on the provider passed in, since this
        // factory caches nothing.
        ItineraryBaseDao itineraryDao = module.provideItineraryDao(databaseProvider.get());
        return Preconditions.checkNotNull(itineraryDao, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ItineraryBaseDao> create(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        return new HistoryDaoFactory(module, databaseProvider);
    }
}
