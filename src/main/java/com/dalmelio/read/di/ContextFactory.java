/*
 * Dagger factory that produces the application Context on demand. Each get pulls App from its
 * provider and passes it to AppModule.provideContext.
 */
package com.dalmelio.read.di;

import android.content.Context;

import com.dalmelio.read.App;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;
    private final Provider<App> applicationProvider;

    public ContextFactory(AppModule module, Provider<App> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        // The App provider is queried on every call to get, and this factory keeps no result
        // between calls.
        Context context = module.provideContext(this.applicationProvider.get());
        // A null result throws NullPointerException carrying this message.
        return Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module, Provider<App> applicationProvider) {
        return new ContextFactory(module, applicationProvider);
    }
}
