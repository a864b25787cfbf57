/*
 * Dagger factory for Gson that calls AppModule.provideGson on each get, so every call builds a new
 * Gson. A null result throws NullPointerException.
 */
package com.dalmelio.read.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
    private final AppModule module;

    public GsonFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        Gson gson = module.provideGson();
        return Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> create(AppModule module) {
        return new GsonFactory(module);
    }
}
