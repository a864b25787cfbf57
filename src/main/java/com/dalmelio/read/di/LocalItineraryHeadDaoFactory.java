/*
 * Dagger factory for LocalItineraryDao. Each get resolves AppDatabase from its provider, passes it
 * to DatabaseModule.provideLocalItineraryDao, and throws NullPointerException with the message
 * below on a null result.
 */
package com.dalmelio.read.di;

import com.dalmelio.read.database.AppDatabase;
import com.dalmelio.read.database.itinerary.LocalItineraryDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalItineraryHeadDaoFactory implements Factory<LocalItineraryDao> {
    private final DatabaseModule module;
    private final Provider<AppDatabase> databaseProvider;

    public LocalItineraryHeadDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public LocalItineraryDao get() {
        // Nothing is cached, so the database provider is consulted on every call and decides
        // whether the DAO comes from the same database.
        LocalItineraryDao localItineraryHeadDao = module.provideLocalItineraryDao(databaseProvider.get());
        return Preconditions.checkNotNull(localItineraryHeadDao, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LocalItineraryDao> create(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        return new LocalItineraryHeadDaoFactory(module, databaseProvider);
    }
}
