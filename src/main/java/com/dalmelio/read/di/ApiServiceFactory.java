/*
 * Dagger factory for AnalyzeApi. Each get draws an x, a Gson and a Context from its three
 * providers and passes them to NetworkModule.createAnalyzeApi. A null result throws
 * NullPointerException with the message below.
 */
package com.dalmelio.read.di;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.dalmelio.read.network.AnalyzeApi;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<AnalyzeApi> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Context> contextProvider;

    public ApiServiceFactory(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public AnalyzeApi get() {
        // Java evaluates arguments left to right, so the x, Gson and Context providers are queried
        // in that order on every call, and no result is cached between calls.
        AnalyzeApi api = module.createAnalyzeApi(clientProvider.get(), gsonProvider.get(), contextProvider.get());
        return Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AnalyzeApi> create(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
        return new ApiServiceFactory(module, clientProvider, gsonProvider, contextProvider);
    }
}
