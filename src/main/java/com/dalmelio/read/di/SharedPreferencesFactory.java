/*
 * Dagger factory for SharedPreferences. Each get resolves App from its provider, passes it to
 * AppModule.provideSharedPreferences and rejects a null result.
 */
package com.dalmelio.read.di;

import android.content.SharedPreferences;

import com.dalmelio.read.App;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;
    private final Provider<App> applicationProvider;

    public SharedPreferencesFactory(AppModule module, Provider<App> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        // No result is kept here, so each call goes back through the provider and the module to
        // open the preferences file named there.
        SharedPreferences sharedPreferences = module.provideSharedPreferences(this.applicationProvider.get());
        return Preconditions.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(AppModule module, Provider<App> applicationProvider) {
        return new SharedPreferencesFactory(module, applicationProvider);
    }
}
