/*
 * Dagger factory for AppDatabase. Each get resolves App from its provider and passes it to
 * DatabaseModule.provideAppDatabase, rejecting a null result.
 */
package com.dalmelio.read.di;

import com.dalmelio.read.App;
import com.dalmelio.read.database.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
    private final DatabaseModule module;
    private final Provider<App> applicationProvider;

    public AppDatabaseFactory(DatabaseModule module, Provider<App> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppDatabase get() {
        // provideAppDatabase builds a new Room database on each call, so every get here yields a
        // new AppDatabase unless whatever wraps this factory reuses its results.
        AppDatabase appDatabase = module.provideAppDatabase(applicationProvider.get());
        return Preconditions.checkNotNull(appDatabase, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppDatabase> create(DatabaseModule module, Provider<App> applicationProvider) {
        return new AppDatabaseFactory(module, applicationProvider);
    }
}
